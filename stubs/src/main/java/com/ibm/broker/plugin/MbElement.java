// Stand-in for the message broker's plug-in API (no registry serves it): an element of a message tree.
package com.ibm.broker.plugin;

import java.util.LinkedList;
import java.util.List;

public class MbElement {
    public static final int TYPE_NAME = 1;
    public static final int TYPE_NAME_VALUE = 2;

    private final String name;
    private final Object value;
    private final LinkedList<MbElement> children = new LinkedList<>();

    MbElement(String name, Object value) {
        this.name = name;
        this.value = value;
    }

    public MbElement createElementAsFirstChild(int type, String name, Object value) {
        MbElement child = new MbElement(name, value);
        children.addFirst(child);
        return child;
    }

    public MbElement createElementAsLastChild(int type, String name, Object value) {
        MbElement child = new MbElement(name, value);
        children.addLast(child);
        return child;
    }

    /** The child of that name, or null. */
    public MbElement getFirstElementByPath(String path) {
        // Matches only a direct child named exactly as the argument; the broker's method follows a
        // slash-separated path.
        for (MbElement child : children)
            if (child.name.equals(path))
                return child;
        return null;
    }

    public String getName() {
        return name;
    }

    public Object getValue() {
        return value;
    }

    public List<MbElement> getChildren() {
        return children;
    }
}
