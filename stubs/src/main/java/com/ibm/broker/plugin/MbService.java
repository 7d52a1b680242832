// Stand-in for the message broker's plug-in API (no registry serves it): the broker's event log.
package com.ibm.broker.plugin;

import java.util.ResourceBundle;

public class MbService {

    public void logError(MbNode node, String method, String bundle, String id, String text, Object[] inserts) {
        log("Error", node, method, bundle, id, text);
    }

    public void logWarning(MbNode node, String method, String bundle, String id, String text, Object[] inserts) {
        log("Warning", node, method, bundle, id, text);
    }

    public void logInformation(MbNode node, String method, String bundle, String id, String text, Object[] inserts) {
        log("Information", node, method, bundle, id, text);
    }

    /** Prints the message that the id names in the resource bundle, with the text. */
    private static void log(String level, MbNode node, String method, String bundle, String id, String text) {
        // Inserts are dropped; the broker fills them into the message.
        System.err.println(level + " " + id + " in " + node.getClass().getName() + "." + method + ": "
            + ResourceBundle.getBundle(bundle).getString(id) + text);
    }
}
