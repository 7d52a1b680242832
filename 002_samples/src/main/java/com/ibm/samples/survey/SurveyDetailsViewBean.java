package com.ibm.samples.survey;

import com.ibm.db.beans.DBConnectionSpec;
import com.ibm.db.beans.DBException;
import com.ibm.db.beans.DBModify;
import com.ibm.db.beans.DBParameterMetaData;

import java.sql.SQLException;

/**
 * Inserts one row into SURVEY built from the survey id, user id and five answers set on this bean.
 */
public class SurveyDetailsViewBean {
	//  instance variables
	protected static DBConnectionSpec connectionSpec = null;
	/**
	 * Built lazily by getDBModify and reset to null by close, so the next use builds a fresh
	 * statement.
	 */
	protected DBModify detailsViewDBBean = null;
	protected String inUserid;
	protected String inQ1;
	protected String inQ2;
	protected String inQ3;
	protected String inQ4;
	protected String inQ5;
	protected String inSurveyid;
	//  inline sql string
	protected static final String SQL_STRING =
	  "INSERT INTO SURVEY ( SURVEY_ID, USER_ID, Q1, Q2, Q3, Q4, Q5 ) "
	  + "VALUES ( ?, ?, ?, ?, ?, ?, ? )";
	protected static final String PARAM1_NAME = "surveyid";
	protected static final String PARAM2_NAME = "userid";
	protected static final String PARAM3_NAME = "Q1";
	protected static final String PARAM4_NAME = "Q2";
	protected static final String PARAM5_NAME = "Q3";
	protected static final String PARAM6_NAME = "Q4";
	protected static final String PARAM7_NAME = "Q5";

	/**
	* Set the connection spec.
	* This must be set before the execute() method is
	* invoked.
	* @see DBModify
	*/
	public void setConnectionSpec(DBConnectionSpec connSpec)
	  throws SQLException {
		// The field is static, so this changes the connection for every instance of this class,
		// including ones not yet built.
		connectionSpec = connSpec;
	}

	/**
	* Invokes the statement.
	* The method setConnectionSpec() must be called prior to this method.
	* @see DBModify
	*/
	public void execute() throws SQLException {
		// Commits right after the insert, so each execute is its own transaction.
		getDBModify().execute();
		getDBModify().commit();
	}

	/**
	* Closes the bean.
	* @see DBModify
	*/
	public void close() throws DBException, SQLException {
		getDBModify().close();
		// Clearing the field makes a later call build a new statement that reads the current field
		// values.
		detailsViewDBBean = null;
	}

	/**
	* Prepares the statement and metadata.
	* @see DBModify
	*/
	protected void prepareStatement() throws SQLException {
		// Parameter positions 1 to 7 below follow the column order in SQL_STRING: SURVEY_ID,
		// USER_ID, then Q1 to Q5.
		getDBModify().setCommand(SQL_STRING);
		DBParameterMetaData metaData = getDBModify().getParameterMetaData();
		metaData.setParameter(1, PARAM1_NAME, 1, -1,
		  String.class);
		metaData.setParameter(2, PARAM2_NAME, 1, -1,
		  String.class);
		metaData.setParameter(3, PARAM3_NAME, 1, -1,
		  String.class);
		metaData.setParameter(4, PARAM4_NAME, 1, -1,
		  String.class);
		metaData.setParameter(5, PARAM5_NAME, 1, -1,
		  String.class);
		metaData.setParameter(6, PARAM6_NAME, 1, -1,
		  String.class);
		metaData.setParameter(7, PARAM7_NAME, 1, -1,
		  String.class);
		// Values are bound here, while the statement is being built, so setters called after the
		// first getDBModify have no effect until close is called.
		getDBModify().setParameter(PARAM1_NAME, inSurveyid);
		getDBModify().setParameter(PARAM2_NAME, inUserid);
		getDBModify().setParameter(PARAM3_NAME, inQ1);
		getDBModify().setParameter(PARAM4_NAME, inQ2);
		getDBModify().setParameter(PARAM5_NAME, inQ3);
		getDBModify().setParameter(PARAM6_NAME, inQ4);
		getDBModify().setParameter(PARAM7_NAME, inQ5);
	}

	/**
	* Setter method for parameter PARAM1.
	*/
	public void setSurveyId(String Surveyid) {
		inSurveyid = Surveyid;
	}

	/**
	* Setter method for parameter PARAM2.
	*/
	public void setUserid(String userid) {
		inUserid = userid;
	}

	/**
	* Setter method for parameter PARAM3.
	*/
	public void setQ1(String Q1) {
		inQ1 = Q1;
	}

	/**
	* Setter method for parameter PARAM4.
	*/
	public void setQ2(String Q2) {
		inQ2 = Q2;
	}

	/**
	* Setter method for parameter PARAM5.
	*/
	public void setQ3(String Q3) {
		inQ3 = Q3;
	}

	/**
	* Setter method for parameter PARAM6.
	*/
	public void setQ4(String Q4) {
		inQ4 = Q4;
	}

	/**
	* Setter method for parameter PARAM7.
	*/
	public void setQ5(String Q5) {
		inQ5 = Q5;
	}

	/**
	 * The connection spec must be set before the first call, since it is copied into the new
	 * statement here.
	 */
	protected DBModify getDBModify() throws DBException, SQLException {
		if (detailsViewDBBean == null) {
			detailsViewDBBean = new DBModify();
			detailsViewDBBean.setConnectionSpec(connectionSpec);
			detailsViewDBBean.setOptimizeForJsp(true);
			// Runs only when the statement is first created, so parameter values are taken once.
			prepareStatement();
		}
		return detailsViewDBBean;
	}
}
