// Stand-in for the maker's data access beans (no registry serves them): an SQL statement run over JDBC.
package com.ibm.db.beans;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public abstract class DBStatement {
    // a quoted literal, left as it is, or a :name marker, which goes to JDBC as ?
    private static final Pattern MARKER = Pattern.compile("'[^']*'|:\\w+");

    private final DBParameterMetaData parameterMetaData = new DBParameterMetaData();
    private final Map<Integer, Object> values = new TreeMap<>();
    private DBConnectionSpec connectionSpec;
    // the command as JDBC takes it
    private String sql;
    private Connection connection;

    public void setConnectionSpec(DBConnectionSpec connectionSpec) {
        this.connectionSpec = connectionSpec;
    }

    public void setCommand(String command) {
        Matcher marker = MARKER.matcher(command);
        StringBuffer sql = new StringBuffer();
        while (marker.find())
            marker.appendReplacement(sql, marker.group().startsWith(":") ? "?" : Matcher.quoteReplacement(marker.group()));
        this.sql = marker.appendTail(sql).toString();
    }

    /** Accepted; it changes nothing here. */
    public void setOptimizeForJsp(boolean optimize) {
    }

    public DBParameterMetaData getParameterMetaData() {
        return parameterMetaData;
    }

    /** Binds the marker of that name. */
    public void setParameter(String name, Object value) throws DBException {
        values.put(parameterMetaData.indexOf(name), value);
    }

    /** Runs the statement on a new connection, kept until close() where it doesn't auto-commit. */
    public void execute() throws SQLException {
        close();
        try {
            connection = connectionSpec.getConnection();
            try (PreparedStatement statement = connection.prepareStatement(sql)) {
                for (Map.Entry<Integer, Object> value : values.entrySet())
                    statement.setObject(value.getKey(), value.getValue());
                run(statement);
            }
            if (connection.getAutoCommit())
                close();
        } catch (SQLException e) {
            close();
            throw e instanceof DBException ? e : new DBException(e);
        }
    }

    abstract void run(PreparedStatement statement) throws SQLException;

    public void commit() throws SQLException {
        if (connection != null && !connection.getAutoCommit())
            connection.commit();
    }

    /** Releases the statement and its connection. */
    public void close() throws SQLException {
        if (connection != null)
            connection.close();
        connection = null;
    }

    public void close(int level) throws SQLException {
        // The level is ignored and the connection is always released; the real beans close only as
        // far as the level asks.
        close();
    }
}
