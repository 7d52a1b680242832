// Stand-in for the maker's data access beans (no registry serves them): an insert, update, delete or DDL statement.
package com.ibm.db.beans;

import java.sql.PreparedStatement;
import java.sql.SQLException;

public class DBModify extends DBStatement {

    void run(PreparedStatement statement) throws SQLException {
        statement.executeUpdate();
    }
}
