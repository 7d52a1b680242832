// Stand-in for the maker's data access beans (no registry serves them): the labels of a query's columns.
package com.ibm.db.beans;

import java.util.HashMap;
import java.util.Map;

public class DBSelectMetaData {
    private final Map<String, Integer> indexes = new HashMap<>();

    /** Labels the column at that index (from 1). */
    public void setColumnLabel(int index, String label) {
        indexes.put(label, index);
    }

    int indexOf(String label) throws DBException {
        Integer index = indexes.get(label);
        if (index == null)
            throw new DBException("No column labelled " + label, null);
        return index;
    }
}
