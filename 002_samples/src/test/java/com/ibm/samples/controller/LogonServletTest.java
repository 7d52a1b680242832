/*
 * Posts the logon form to LogonServlet against an in-memory H2 database made once for the class.
 * Every logon forwards to /Controllers/SampleController. The right password leaves a
 * DBConnectionSpec in the session, and a wrong one leaves only error_message. The last test makes
 * JNDI take its context from Naming, so the data source lookup reaches the H2 database.
 */
package com.ibm.samples.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.when;

import com.ibm.db.beans.DBConnectionSpec;
import com.ibm.samples.SampleDatabase;
import com.ibm.samples.ServletMocks;

import java.util.Hashtable;

import javax.naming.Context;
import javax.naming.spi.InitialContextFactory;

import org.h2.jdbcx.JdbcDataSource;
import org.junit.BeforeClass;
import org.junit.Test;

public class LogonServletTest {
	/**
	 * JUnit builds a new test instance for each test, so each test starts with an empty session.
	 */
	private final ServletMocks web = new ServletMocks();

	@BeforeClass
	public static void createDatabase() throws Exception {
		// DB_CLOSE_DELAY=-1 in the URL keeps the in-memory database alive between connections, so
		// all three tests see it.
		SampleDatabase.create("logon");
	}

	private void logon(String password, String... dataSource) throws Exception {
		// dataSourceName is null unless a data-source argument is passed, and then it is the text
		// yes; the argument's own value is not read.
		web.request("userID", SampleDatabase.USER, "password", password,
			"dataSourceName", dataSource.length == 0 ? null : "yes", "command", "counter", "db_region", "samples");
		web.init(new LogonServlet(), "dataSourceName", "jdbc/samples", "driver", "org.h2.Driver", "url", SampleDatabase.url("logon"))
			.doPost(web.request, web.response);
		assertEquals("/Controllers/SampleController", web.forwardedTo);
		verify(web.dispatcher).forward(web.request, web.response);
	}

	@Test
	public void theRightPasswordKeepsTheConnectionInTheSession() throws Exception {
		logon(SampleDatabase.PASSWORD);
		assertTrue(web.attributes.get("connectionJSPServletDBbean") instanceof DBConnectionSpec);
		assertNull(web.attributes.get("error_message"));
	}

	@Test
	public void aWrongPasswordIsAnIncorrectLogin() throws Exception {
		logon("wrong");
		assertEquals("Incorrect Login/Password", web.attributes.get("error_message"));
		assertNull(web.attributes.get("connectionJSPServletDBbean"));
	}

	// JNDI as the container gives it: the H2 data source under the name of LogonServlet's init parameter
	public static class Naming implements InitialContextFactory {
		public Context getInitialContext(Hashtable<?, ?> environment) throws javax.naming.NamingException {
			JdbcDataSource dataSource = new JdbcDataSource();
			dataSource.setURL(SampleDatabase.url("logon"));
			Context context = mock(Context.class);
			when(context.lookup("jdbc/samples")).thenReturn(dataSource);
			return context;
		}
	}

	@Test
	public void logsOnThroughTheDataSource() throws Exception {
		// new InitialContext() takes its factory from this system property. It is cleared in
		// finally so that later tests in the same JVM don't get Naming.
		System.setProperty(Context.INITIAL_CONTEXT_FACTORY, Naming.class.getName());
		try {
			logon(SampleDatabase.PASSWORD, "jdbc/samples");
		} finally {
			System.clearProperty(Context.INITIAL_CONTEXT_FACTORY);
		}
		assertTrue(web.attributes.get("connectionJSPServletDBbean") instanceof DBConnectionSpec);
	}
}
