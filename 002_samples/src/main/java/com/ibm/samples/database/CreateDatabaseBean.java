package com.ibm.samples.database;

import com.ibm.db.beans.DBConnectionSpec;
import com.ibm.db.beans.DBModify;
import com.ibm.db.beans.DBStatement;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Enumeration;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 *  The CreateDatabaseBean contains properties that are used to build database
 *  pages that create, populate, and initialize a database.
 */
public class CreateDatabaseBean 
{
	protected String password = null;
	protected String userID = null;
	protected ResultSet result;
	protected DBConnectionSpec connection	= null;
	protected String	dataSourceName	= null;
	protected String	question		= "";
	protected String	error			= "";
	protected String	URL		= null;
	protected String	driver		= null;
/**
 * Constructs a CreateDatabaseBean 
 */
public CreateDatabaseBean(String userid, String password, String driver, String url, String question)
{
	super();
	setUserID(userid);
	setPassword(password);
	setDriver(driver);
	setURL(url);
	setQuestion(question);
	
}
/*
 * This method sets the password of the CreateDatabaseBean.
 */
public void setPassword(String value) {
	this.password = value;
}
/*
 * This method returns the User ID for the CreateDatabaseBean.
 */
public String getUserID() {
	return userID;
}

public void setUserID(String value) {
	this.userID = value;
}

/*
 * This method returns the dataSourceName for the CreateDatabaseBean.
 */
public String getDataSourceName() {
	return dataSourceName;
}

public void setDataSourceName(String value) {
	this.dataSourceName = value;
}

public void setQuestion(String value) {
	question = value;
}

/*
 * This method returns the error message resulting from any processing performed by
 * this bean.
 */
public String getError() {
	return error;
}

/*
 * This method returns the connection for the CreateDatabaseBean.
 * If it doesn't exist it will initialize the connection
 */
public DBConnectionSpec getConnection() {
	// The spec is built lazily from the current properties, and a data source name, when set,
	// takes precedence over the URL. executeStatement clears the field after every statement, so
	// each statement gets a freshly built spec.
	if (connection == null) {
		connection = new DBConnectionSpec();
		connection .setUsername(getUserID());
		connection .setPassword(password);
		connection .setDriverName(getDriver());
		if (getDataSourceName() == null){
			connection.setUrl(getURL());
		}
		else 
		{	
			connection.setDataSourceName(getDataSourceName());
		}
	}
	return connection;
}

public void setConnection(DBConnectionSpec value) {
	this.connection = value;
}

/*
 * This method returns the driver name for the CreateDatabaseBean.
 */
public String getDriver() {
	return driver;
}

public void setDriver(String value) {
	this.driver = value;
}
/**
 *  
 * This method returns the url name for the CreateDatabaseBean.
 */
public String getURL() {
	return URL;
}

public void setURL(String value) {
	this.URL = value;
}
/**
 * Drops and recreates the tables listed in tables.txt, inserts the poll
 * question and loads each table's rows from its own data file.
 */
 
public void createDatabase() 	throws java.sql.SQLException, Exception
{
	Vector tables = new Vector();
	String tableFile = "tables.txt";
	String table	= null;
	String create 	= null;
	String drop		= null;
	InputStream is = null;
	InputStreamReader isr = null;
	BufferedReader br = null;
	String line = null;
	is = this.getClass().getResourceAsStream(tableFile);
	isr = new InputStreamReader(is);
	br = new BufferedReader(isr);
	try {
		while ((line = br.readLine()) != null)
		{
			// Each tables.txt line must read "TABLE=create statement". A line without '=' throws
			// NoSuchElementException, and any text after a second '=' is dropped.
			StringTokenizer tokenizer = new StringTokenizer(line,"=");
			table = tokenizer.nextToken();
			create = tokenizer.nextToken();
			// The drop runs before the create so that a rerun starts from empty tables. The -204
			// raised when the table does not exist yet is ignored in executeStatement.
			drop = "drop table " + table;
			System.out.println(drop);
			executeStatement(drop, true);
			System.out.println(create);
			executeStatement(create, true);
			// Table names are kept in file order, so rows load in the same order the tables were
			// created.
			tables.addElement(table);
		}
	} finally {
		br.close();
	}
	// poke in the poll question, with single quotes doubled for the SQL literal
	String quotedQuestion = question == null ? null : question.replace("'", "''");
	System.out.println("insert into POLL values (1, 0, 0, '"+quotedQuestion+"')");
	executeStatement("insert into POLL values (1, 0, 0, '"+quotedQuestion+"')" , true);
	Enumeration e = tables.elements();
	while (e.hasMoreElements()) {
		table = (String) e.nextElement();
		is = this.getClass().getResourceAsStream(table+".txt");
		// Tables without a data file are skipped
		if (is != null) {
			isr = new InputStreamReader(is);
			br = new BufferedReader(isr);
			try {
				while ((line = br.readLine()) != null)
				{
					// Each data line holds ';'-separated values that are copied verbatim, so
					// strings must already carry their quotes. For example, 1;'abc' gives insert
					// into T values (1, 'abc'). A blank line throws NoSuchElementException.
					StringTokenizer tokenizer = new StringTokenizer(line,";");
					String sql = "insert into "+table+" values ("+tokenizer.nextToken();
					while (tokenizer.hasMoreTokens())
						sql += ", " +tokenizer.nextToken();
					sql += ")";
					System.out.println(sql);		
					executeStatement(sql, true);
				}
			} finally {
				br.close();
			}
		}
	}
}
protected void executeStatement (String stmt, boolean throwException)
	throws java.sql.SQLException, Exception
{
	try 
	{
		DBModify s = new DBModify();
		s.setConnectionSpec(getConnection());
		s.setCommand(stmt);
		s.execute();
		s.close(1);
	} 
	catch (SQLException e)
	{
		// Any SQLException drops the cached spec, so the next statement builds a new one.
		if (connection != null)
			setConnection(null);
		// Ignore exception if object not found (SQLCode -204) or object already exists (SQLCode -601)
		if (	(e.getErrorCode() != -204) 
			&&	(e.getErrorCode() != -601)
		   )
		{
			System.out.println("SQLState="+e.getSQLState()+" error code="+e.getErrorCode());
			System.out.println(e.getMessage());
			error = e.getMessage();
			// Every call in this class passes true, so other SQL errors always propagate.
			if (throwException) {
				System.out.println("SQLException occurred during database setup");
				throw e;
			}
		}
	}
	catch (Exception e)
	{
		System.out.println("Exception occurred during database setup:  "+e.getMessage());
		// The message is kept for the result page, and the exception is still rethrown.
		error = "An exception occurred during database setup: ** "+e+" ** "
				+"Error message: ** "+e.getMessage()+" ** "
				+"Check that all of the database access parameters submitted are accurate.  "
				+"(Note that the username and password are case sensitive.)" ;
		throw e;
	}
	finally
	{
		// Close the connection
		if (connection != null)
			setConnection(null);
	}
}
protected void finalize() throws java.lang.Throwable {
	closeResultSet();
}

/**
 * This only drops the connection reference. The result field is not touched.
 */
public void closeResultSet() {
	try {
		if (connection != null)
			setConnection(null);
	} catch (Exception e) {
		System.out.println("Error occurred in java.sql.Connection.close");
		e.printStackTrace();
	}
}
}
