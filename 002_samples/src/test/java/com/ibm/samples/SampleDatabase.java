package com.ibm.samples;

import com.ibm.db.beans.DBConnectionSpec;
import com.ibm.samples.database.CreateDatabaseBean;

// A new H2 database in memory, created by CreateDatabaseBean, and the connection spec the samples use for it
public class SampleDatabase {
	public static final String USER = "admin";
	public static final String PASSWORD = "secret";

	public static String url(String name) {
		// DB_CLOSE_DELAY=-1 keeps the in-memory H2 database alive after its last connection
		// closes, so later connections see its tables.
		return "jdbc:h2:mem:" + name + ";DB_CLOSE_DELAY=-1";
	}

	public static DBConnectionSpec create(String name) throws Exception {
		new CreateDatabaseBean(USER, PASSWORD, "org.h2.Driver", url(name), "q").createDatabase();
		DBConnectionSpec spec = new DBConnectionSpec();
		spec.setUsername(USER);
		spec.setPassword(PASSWORD);
		spec.setDriverName("org.h2.Driver");
		spec.setUrl(url(name));
		return spec;
	}
}
