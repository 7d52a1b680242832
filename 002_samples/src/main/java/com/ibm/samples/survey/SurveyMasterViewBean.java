package com.ibm.samples.survey;

import com.ibm.db.beans.DBConnectionSpec;
import com.ibm.db.beans.DBException;
import com.ibm.db.beans.DBParameterMetaData;
import com.ibm.db.beans.DBSelect;
import com.ibm.db.beans.DBSelectMetaData;

import java.sql.SQLException;

/**
 * Reads the answers stored for one survey id, with the result columns exposed under the labels
 * defined below.
 */
public class SurveyMasterViewBean {
	//  instance variables
	protected static DBConnectionSpec connectionSpec = null;
	protected DBSelect masterViewDBBean = null;
	protected String inSurveyid;
	//  inline sql string
	protected static final String SQL_STRING =
	  "SELECT USER_ID, Q1, Q2, Q3, Q4, Q5 "
	  + "FROM SURVEY WHERE SURVEY_ID = :survey_id";
	protected static final String PARAM1_NAME = "survey_id";
	protected static final String Survey_SURVEY_USER_ID_LABEL =
	  "SURVEY_USER_ID";
	protected static final String Survey_SURVEY_Q1_LABEL = "SURVEY_Q1";
	protected static final String Survey_SURVEY_Q2_LABEL = "SURVEY_Q2";
	protected static final String Survey_SURVEY_Q3_LABEL = "SURVEY_Q3";
	protected static final String Survey_SURVEY_Q4_LABEL = "SURVEY_Q4";
	protected static final String Survey_SURVEY_Q5_LABEL = "SURVEY_Q5";

	/**
	* Set the connection spec.
	* This must be set before the execute() method is
	* invoked.
	* @see DBSelect
	*/
	public void setConnectionSpec(DBConnectionSpec connSpec)
	  throws SQLException {
		// Static field, so the spec applies to every instance of this class, not just this one.
		connectionSpec = connSpec;
	}

	/**
	* Invokes the statement.
	* The method setConnectionSpec() must be called prior to this method.
	* @see DBSelect
	*/
	public void execute() throws SQLException {
		// The cursor is moved only by next or first, so call one of them before reading any
		// column.
		getDBSelect().execute();
	}

	/**
	* Prepares the statement and metadata.
	* The column labels may be different from
	* the actual column names.
	* @see DBSelect
	*/
	protected void prepareStatement() throws SQLException {
		getDBSelect().setCommand(SQL_STRING);
		DBSelectMetaData resultMetaData = getDBSelect().getMetaData();
		// Label positions 1 to 6 follow the column order in the SELECT list; reordering the query
		// means updating these too.
		resultMetaData.setColumnLabel(1, Survey_SURVEY_USER_ID_LABEL);
		resultMetaData.setColumnLabel(2, Survey_SURVEY_Q1_LABEL);
		resultMetaData.setColumnLabel(3, Survey_SURVEY_Q2_LABEL);
		resultMetaData.setColumnLabel(4, Survey_SURVEY_Q3_LABEL);
		resultMetaData.setColumnLabel(5, Survey_SURVEY_Q4_LABEL);
		resultMetaData.setColumnLabel(6, Survey_SURVEY_Q5_LABEL);
		DBParameterMetaData metaData = getDBSelect().getParameterMetaData();
		metaData.setParameter(1, PARAM1_NAME, 1, -1,
		  String.class);
		// The id is bound once, when the statement is built; a later setSurveyid takes effect only
		// after close.
		getDBSelect().setParameter(PARAM1_NAME, inSurveyid);
	}

	/**
	* Closes the bean.
	* @see DBSelect
	*/
	public void close() throws DBException, SQLException {
		getDBSelect().close();
		// Dropping the reference makes the next access run prepareStatement again with the current
		// survey id.
		masterViewDBBean = null;
	}

	/**
	* Moves the cursor to the next row.
	* @see DBSelect
	*/
	public boolean next() throws DBException, SQLException {
		return getDBSelect().next();
	}

	/**
	* Moves the cursor to the first row of the result set.
	* @see DBSelect
	*/
	public boolean first() throws DBException, SQLException {
		return getDBSelect().first();
	}

	/**
	* Converts return result to string.
	*/
	protected String massageOutput(Object in) {
		// A null column value becomes "", so getters never return null.
		return in != null ? in.toString() : "";
	}

	/**
	* Setter method for Surveyid serves
	* as parameter PARAM1.
	*/
	public void setSurveyid(String surveyid) {
		inSurveyid = surveyid;
	}

	protected DBSelect getDBSelect() throws DBException, SQLException {
		if (masterViewDBBean == null) {
			masterViewDBBean = new DBSelect();
			// The connectionSpec must already be set here, because this is the point where the
			// statement takes it.
			masterViewDBBean.setConnectionSpec(connectionSpec);
			masterViewDBBean.setOptimizeForJsp(true);
			prepareStatement();
		}
		return masterViewDBBean;
	}

	/**
	* Getter method for SURVEY_USER_ID serves
	* as return value.
	*/
	public String getSURVEY_USER_ID() throws DBException, SQLException {
		// Looks up the column by the label set in prepareStatement, not by its column name
		// USER_ID.
		return massageOutput(getDBSelect().getColumn(Survey_SURVEY_USER_ID_LABEL));
	}

	/**
	* Getter method for SURVEY_Q1 serves
	* as return value.
	*/
	public String getSURVEY_Q1() throws DBException, SQLException {
		return massageOutput(getDBSelect().getColumn(Survey_SURVEY_Q1_LABEL));
	}

	/**
	* Getter method for SURVEY_Q2 serves
	* as return value.
	*/
	public String getSURVEY_Q2() throws DBException, SQLException {
		return massageOutput(getDBSelect().getColumn(Survey_SURVEY_Q2_LABEL));
	}

	/**
	* Getter method for SURVEY_Q3 serves
	* as return value.
	*/
	public String getSURVEY_Q3() throws DBException, SQLException {
		return massageOutput(getDBSelect().getColumn(Survey_SURVEY_Q3_LABEL));
	}

	/**
	* Getter method for SURVEY_Q4 serves
	* as return value.
	*/
	public String getSURVEY_Q4() throws DBException, SQLException {
		return massageOutput(getDBSelect().getColumn(Survey_SURVEY_Q4_LABEL));
	}

	/**
	* Getter method for SURVEY_Q5 serves
	* as return value.
	*/
	public String getSURVEY_Q5() throws DBException, SQLException {
		return massageOutput(getDBSelect().getColumn(Survey_SURVEY_Q5_LABEL));
	}
}
