// Stand-in for the maker's data access beans (no registry serves them): the names of a statement's parameter markers.
package com.ibm.db.beans;

import java.util.HashMap;
import java.util.Map;

public class DBParameterMetaData {
    private final Map<String, Integer> indexes = new HashMap<>();

    /** Names the marker at that index (from 1). */
    public void setParameter(int index, String name, int mode, int sqlType, Class javaClass) {
        indexes.put(name, index);
    }

    int indexOf(String name) throws DBException {
        Integer index = indexes.get(name);
        if (index == null)
            throw new DBException("No parameter named " + name, null);
        return index;
    }
}
