// Stand-in for the maker's data access beans (no registry serves them): how a statement gets its connection.
package com.ibm.db.beans;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.sql.DataSource;

public class DBConnectionSpec {
    private String username;
    private String password;
    private String driverName;
    private String url;
    private String dataSourceName;

    public void setUsername(String username) {
        this.username = username;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setDriverName(String driverName) {
        this.driverName = driverName;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setDataSourceName(String dataSourceName) {
        this.dataSourceName = dataSourceName;
    }

    /** The data source of that JNDI name where one is set, else the driver's connection to the url. */
    Connection getConnection() throws SQLException {
        try {
            if (dataSourceName != null)
                return ((DataSource) new InitialContext().lookup(dataSourceName)).getConnection(username, password);
            Class.forName(driverName);
            return DriverManager.getConnection(url, username, password);
        } catch (NamingException | ClassNotFoundException e) {
            throw new DBException(e.toString(), e);
        }
    }
}
