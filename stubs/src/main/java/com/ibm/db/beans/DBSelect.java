// Stand-in for the maker's data access beans (no registry serves them): a query and a cursor over its rows.
package com.ibm.db.beans;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class DBSelect extends DBStatement {
    private final DBSelectMetaData metaData = new DBSelectMetaData();
    private final List<Object[]> rows = new ArrayList<>();
    private int row;

    public DBSelectMetaData getMetaData() {
        return metaData;
    }

    /** Reads the rows; the cursor stands on the first. */
    void run(PreparedStatement statement) throws SQLException {
        rows.clear();
        row = 0;
        try (ResultSet result = statement.executeQuery()) {
            int columns = result.getMetaData().getColumnCount();
            while (result.next()) {
                Object[] values = new Object[columns];
                for (int i = 0; i < columns; i++)
                    values[i] = result.getObject(i + 1);
                rows.add(values);
            }
        }
    }

    /** The value of the column of that label in the current row. */
    public Object getColumn(String label) throws DBException {
        if (row >= rows.size())
            throw new DBException("No current row", null);
        return rows.get(row)[metaData.indexOf(label) - 1];
    }

    public boolean next() {
        if (row < rows.size())
            row++;
        return row < rows.size();
    }

    public boolean first() {
        row = 0;
        return !rows.isEmpty();
    }
}
