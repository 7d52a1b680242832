// Stand-in for the maker's data access beans (no registry serves them): their error, with DB2's SQL codes.
package com.ibm.db.beans;

import java.sql.SQLException;

public class DBException extends SQLException {

    public DBException(String reason, Throwable cause) {
        super(reason, cause);
    }

    /** The driver's error; where its SQLState says the table is missing (42S02) the code is -204, where it exists (42S01) -601. */
    public DBException(SQLException e) {
        super(e.getMessage(), e.getSQLState(),
            "42S02".equals(e.getSQLState()) ? -204 : "42S01".equals(e.getSQLState()) ? -601 : e.getErrorCode(), e);
    }
}
