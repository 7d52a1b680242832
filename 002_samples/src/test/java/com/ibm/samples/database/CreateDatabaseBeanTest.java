/*
 * Runs CreateDatabaseBean against an H2 in-memory database and reads the result back over plain
 * JDBC.
 */
package com.ibm.samples.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.ibm.samples.SampleDatabase;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;

import org.junit.Test;

public class CreateDatabaseBeanTest {
	private static final String URL = SampleDatabase.url("createdatabase");

	private static String query(String sql) throws Exception {
		// Each query opens its own connection and returns the first column of the first row as
		// text, so COUNT(*) comes back as "1".
		try (Connection connection = DriverManager.getConnection(URL, SampleDatabase.USER, SampleDatabase.PASSWORD);
			 ResultSet result = connection.createStatement().executeQuery(sql)) {
			result.next();
			return result.getString(1);
		}
	}

	@Test
	public void createsTheTablesOnANewDatabaseAndAgainOnAnExistingOne() throws Exception {
		// A second run on the existing database leaves one POLL row holding the newer question,
		// three EMPLOYEE rows and an empty COUNTER table.
		new CreateDatabaseBean(SampleDatabase.USER, SampleDatabase.PASSWORD, "org.h2.Driver", URL, "Is H2 fast?").createDatabase();
		new CreateDatabaseBean(SampleDatabase.USER, SampleDatabase.PASSWORD, "org.h2.Driver", URL, "Isn't it?").createDatabase();
		assertEquals("Isn't it?", query("SELECT QUESTION FROM POLL WHERE POLL_ID = 1"));
		assertEquals("1", query("SELECT COUNT(*) FROM POLL"));
		assertEquals("3", query("SELECT COUNT(*) FROM EMPLOYEE"));
		assertEquals("0", query("SELECT COUNT(*) FROM COUNTER"));
	}

	@Test
	public void aWrongUrlIsThrownAndTold() {
		// No driver accepts jdbc:nowhere:, so createDatabase throws. getError, used as the
		// assertion message so a failure shows it, must name the URL.
		CreateDatabaseBean bean = new CreateDatabaseBean(SampleDatabase.USER, SampleDatabase.PASSWORD, "org.h2.Driver", "jdbc:nowhere:samples", "q");
		try {
			bean.createDatabase();
			fail("created at jdbc:nowhere:samples");
		} catch (Exception e) {
			assertTrue(bean.getError(), bean.getError().contains("jdbc:nowhere:samples"));
		}
	}
}
