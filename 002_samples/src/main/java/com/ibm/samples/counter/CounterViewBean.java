package com.ibm.samples.counter;

import com.ibm.db.beans.DBConnectionSpec;
import com.ibm.db.beans.DBException;
import com.ibm.db.beans.DBModify;
import com.ibm.db.beans.DBSelect;

import java.sql.SQLException;

/**
 * This class contains SELECT, COUNTER.HITS, and several input parameters.<p>
 *
 */
public class CounterViewBean 
{

	protected DBConnectionSpec connectionSpec = null;
	
	// The main SQL statements.
	protected DBSelect			selectBean = null;
	protected DBModify			updateBean = null;
	protected DBModify			insertBean = null;

	// Place to hold new values for the parameter markers.
	protected String inCOUNTER_ROW_IDENTIFIER;
	protected String inCOUNTER_HITS_IDENTIFIER;

	// Markers for the location of the main SQL statements.
	protected static final String SELECT_STRING = "SELECT COUNTER.HITS FROM COUNTER WHERE COUNTER.ROW_IDENTIFIER = ?";
	protected static final String UPDATE_STRING = "UPDATE COUNTER SET HITS = ? WHERE ( COUNTER.ROW_IDENTIFIER = ? ) ";
	/**
	 * HITS is fixed at 1 here, matching the count getCountAndUpdate returns for a new row.
	 */
	protected static final String INSERT_STRING = "INSERT INTO COUNTER ( ROW_IDENTIFIER, HITS ) VALUES ( ?, 1 )";

	// Set the parameter names.
	protected static final String PARAM0_NAME = "COUNTER_HITS_IDENTIFIER";
	protected static final String PARAM1_NAME = "COUNTER_ROW_IDENTIFIER";
	
	// Set the column names.
	protected static final String COUNTER_HITS_LABEL = "SAMPLE_COUNTER_HITS";
	
public void setConnectionSpec(DBConnectionSpec connSpec)
    throws SQLException
{
    connectionSpec = connSpec;
}

public void executeSelect () throws SQLException {
    getDBSelect().execute();
}

public void executeUpdate () throws SQLException {
    getDBUpdate().execute();
    // Each update and insert is committed right after it executes.
    getDBUpdate().commit();
}

public void executeInsert () throws SQLException {
    getDBInsert().execute(); 
    getDBInsert().commit();
}

//Assemble the select statement.
    protected void prepareSelectStatement() throws  SQLException  //SELECT
    {

	 	getDBSelect().setCommand(
 	    CounterViewBean.SELECT_STRING);
 	    
	com.ibm.db.beans.DBSelectMetaData resultMetaData = 
	    getDBSelect().getMetaData();
	// getCOUNTER_HITS reads the column by this label, so the two must stay the same.
	resultMetaData.setColumnLabel(1,
	    CounterViewBean.COUNTER_HITS_LABEL);
 	    
	com.ibm.db.beans.DBParameterMetaData paramMetaData = 
	    getDBSelect().getParameterMetaData();
	paramMetaData.setParameter(1,CounterViewBean.PARAM1_NAME,
	    1,
	    -1,
	    String.class);
	getDBSelect().setParameter(PARAM1_NAME,inCOUNTER_ROW_IDENTIFIER);
    }
//Assemble the update statement.
    protected void prepareUpdateStatement() throws  SQLException  //UPDATE
    {

	 	getDBUpdate().setCommand(
 	    CounterViewBean.UPDATE_STRING);
 	    
	com.ibm.db.beans.DBParameterMetaData paramMetaData = 
	    getDBUpdate().getParameterMetaData();
	// The markers follow UPDATE_STRING: first HITS (PARAM0), then the row id (PARAM1).
	paramMetaData.setParameter(1,CounterViewBean.PARAM0_NAME,
	    1,
	    java.sql.Types.INTEGER,
	    Integer.class);

	paramMetaData.setParameter(2,CounterViewBean.PARAM1_NAME,
	    1,
	    -1,
	    String.class);
	// new Integer throws NumberFormatException if the hits value is null or not numeric.
	getDBUpdate().setParameter(PARAM0_NAME,new Integer(inCOUNTER_HITS_IDENTIFIER));
	getDBUpdate().setParameter(PARAM1_NAME,inCOUNTER_ROW_IDENTIFIER);
    }    
      
    //Assemble the insert statement.
    protected void prepareInsertStatement() throws  SQLException  //INSERT
    {

	 	getDBInsert().setCommand(
 	    CounterViewBean.INSERT_STRING);
 	    
	com.ibm.db.beans.DBParameterMetaData paramMetaData = 
	    getDBInsert().getParameterMetaData();
	paramMetaData.setParameter(1,CounterViewBean.PARAM1_NAME,
	    1,
	    -1,
	    String.class);
	getDBInsert().setParameter(PARAM1_NAME,inCOUNTER_ROW_IDENTIFIER);
    }
    
    /**
     * Each bean is set to null after closing, so the next getter builds and prepares a fresh one
     * with the current in values.
     */
    public void close() throws DBException, SQLException{
        if (selectBean != null) {
            getDBSelect().close();
            selectBean = null;
        }
        if (updateBean != null) {
            getDBUpdate().close();
            updateBean = null;
        }
        if (insertBean != null) {
            getDBInsert().close();
            insertBean = null;
        }
    }
    
//Move to the next row.
public boolean next() throws DBException, SQLException { 
return getDBSelect().next(); 
}

//Move to the first row.
public boolean first() throws DBException, SQLException { 
return getDBSelect().first(); 
}

/*
replace all null values with blanks
*/
protected String massageOutput(Object in) {
	
	return  in != null ? in.toString() : "" ; 

}

    public void setCOUNTER_ROW_IDENTIFIER (String COUNTER_ROW_IDENTIFIER)
    {
	inCOUNTER_ROW_IDENTIFIER = COUNTER_ROW_IDENTIFIER;
    }


    public void setCOUNTER_HITS_IDENTIFIER (int COUNTER_HITS_IDENTIFIER)
    {
	// Stored as decimal text, so 5 becomes "5".
	inCOUNTER_HITS_IDENTIFIER = ""+COUNTER_HITS_IDENTIFIER;
    }
    
    /**
     * Returns the new hit count for inCOUNTER_ROW_IDENTIFIER. A stored 4 is written back as 5 and
     * 5 is returned. If the select or update fails and no row exists, a row is inserted with HITS
     * 1 and 1 is returned. A failure while a row exists is rethrown.
     */
    public int getCountAndUpdate () throws SQLException {
        int count = -1;
        try {
            executeSelect(); //execute select statement
            /* we need to increase the old hit count value by one */
            count = getCOUNTER_HITS(); //get "old" value
            count++; //increase count value
            // This must run before the first getDBUpdate call, because the update bean reads this
            // value only when it is built.
            setCOUNTER_HITS_IDENTIFIER(count); //set "new" counter value
            executeUpdate(); //update the table
        } catch (Exception e) {
            /* no rows were found, that means the counter is new
             * so let's setup a new row in the database
             */
            if (first()) // the row is there: the error is not a new counter
                throw e;
            count = 1;
            executeInsert();
        }
        return count;
    }
    
    //Get a DBSelect bean, prepare it if necessary.
    protected DBSelect getDBSelect() throws DBException, SQLException
    {
        // Parameters are bound only when a bean is first created. Later changes to the in fields
        // have no effect until close() discards the beans.
        if (selectBean == null)
        {
            selectBean = new DBSelect();
            selectBean.setConnectionSpec(connectionSpec);
            selectBean.setOptimizeForJsp(true);
	           prepareSelectStatement();
        }
        return selectBean;
    }
    //Get a DBModify bean, prepare it if necessary.
    protected DBModify getDBUpdate() throws DBException, SQLException
    {
        if (updateBean == null)
        {
            updateBean = new DBModify();
            updateBean.setConnectionSpec(connectionSpec);
            updateBean.setOptimizeForJsp(true);
	            prepareUpdateStatement();
        }
        return updateBean;
    }
    
    //Get a DBModify bean, prepare it if necessary.
    protected DBModify getDBInsert() throws DBException, SQLException
    {
        if (insertBean == null)
        {
            insertBean = new DBModify();
            insertBean.setConnectionSpec(connectionSpec);
            insertBean.setOptimizeForJsp(true);
	            prepareInsertStatement();
        }
        return insertBean;
    }
    
// Column HITS
    public int getCOUNTER_HITS ()
    	throws DBException, SQLException
    {
		// A null column counts as 1, and a type other than Integer or String also leaves 1. A
		// non-numeric string throws NumberFormatException.
		int hits_as_int = 1;
        Object hits = getDBSelect().getColumn(CounterViewBean.COUNTER_HITS_LABEL);
        
        if (hits==null) {
            hits_as_int = 1;
        } else if (hits instanceof Integer) {
            Integer hits_as_integer = (Integer)hits;
            hits_as_int = hits_as_integer.intValue();
        } else if (hits instanceof String) {
            String hits_as_string = (String)hits;
            hits_as_int =  Integer.parseInt(hits_as_string);
        }
	
        return hits_as_int;
    }


}
