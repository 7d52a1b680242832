/*
 * Checks database credentials from the request and, when they work, keeps the connection spec in
 * the session, where Controller looks for it. GET and POST both call performTask. performTask
 * reuses a spec already in the session, or builds one from the userID and password request
 * parameters and from init parameters for the driver and for either the URL or a data source. A
 * test query decides the result: on success any error_message is cleared and the spec is stored
 * under "connectionJSPServletDBbean"; on a database error the spec is removed and error_message is
 * set. Either way the request is forwarded to the sample controller, and any other Throwable
 * becomes an HTTP 500 page.
 */
package com.ibm.samples.controller;

import com.ibm.db.beans.DBConnectionSpec;
import com.ibm.db.beans.DBException;
import com.ibm.db.beans.DBSelect;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.Serializable;
import java.sql.SQLException;

import javax.servlet.RequestDispatcher;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

/**
 * A Java servlet that handles security.
 * <p>
 * @see	    java.lang.Object
 *          java.lang.String
 *          javax.servlet.ServletConfig
 *          javax.servlet.ServletException
 *          javax.servlet.http.HttpRequest
 *          javax.servlet.http.HttpResponse
 *          javax.servlet.http.HttpServlet
 *          javax.servlet.http.HttpSession
 *          java.io.IOException
 */
public class LogonServlet extends HttpServlet implements Serializable {

    /**
     * Construct a new instance of this servlet.
     */
    public LogonServlet() {
        super();
    }

    /**
     * performs the POST request.
     *
     * @param request Servlet request
     * @param response Servlet response
     *
     * @exception ServletException
     * @exception IOException
     */
    public void doPost(HttpServletRequest request,
        HttpServletResponse response) throws ServletException, IOException {
        
        performTask(request, response);
    }

    /**
     * performs the GET request.
     *
     * @param request Servlet request
     * @param response Servlet response
     *
     * @exception ServletException
     * @exception IOException
     */
    public void doGet(HttpServletRequest request,
        HttpServletResponse response) throws ServletException, IOException {

        
        performTask(request, response);
    }
    
    public void performTask(HttpServletRequest request, HttpServletResponse response) {

    	try {
        
        	String userID = request.getParameter("userID");
        	String password = request.getParameter("password");
        	String driver = getInitParameter("driver");
        	String url = getInitParameter("url");

			// start a Session
	        HttpSession session = request.getSession(true);

			// When the session already holds a spec, it is tested again as it is, and the userID
			// and password in this request are not used.
			DBConnectionSpec connectionDBbean = (DBConnectionSpec) session.getAttribute("connectionJSPServletDBbean");
			
			if (connectionDBbean == null) {
				
				connectionDBbean = new DBConnectionSpec();
				connectionDBbean.setUsername(userID);
				connectionDBbean.setPassword(password);
				connectionDBbean.setDriverName(driver);
				
				// Only whether the "dataSourceName" request parameter is present matters here; the
				// data source name that is set comes from the init parameter of the same name.
				if (request.getParameter("dataSourceName") == null) {

					connectionDBbean.setUrl(url);
				} else {
					connectionDBbean.setDataSourceName(getInitParameter("dataSourceName"));
				}
			}

			String next_page = request.getParameter("next_page");
			
			// The query only shows that a connection with these credentials works; no rows are
			// read.
			try {

				DBSelect testDBbean = new DBSelect();
				testDBbean.setConnectionSpec(connectionDBbean);
				testDBbean.setCommand("SELECT * FROM EMPLOYEE");
				testDBbean.execute(); 
				testDBbean.close(2);
				
				if (session.getAttribute("error_message") != null)
					session.removeAttribute("error_message");
				
				// The spec is stored only after the query succeeds, so Controller.checkDBLogon
				// lets requests through only for connections that have worked.
				session.setAttribute("connectionJSPServletDBbean", connectionDBbean);
							
			} catch (DBException e){
			
				System.out.println("DBException--->"+ e);
				// Removing the spec also drops one reused from the session whose test failed, so
				// the next db_region request goes to the login page again.
				session.removeAttribute("connectionJSPServletDBbean");
				session.setAttribute("error_message", "Incorrect Login/Password");
				next_page = request.getParameter("previous_page");
				
			} catch (SQLException sqle){

				System.out.println("SQLException--->"+ sqle);
				session.removeAttribute("connectionJSPServletDBbean");
				session.setAttribute("error_message", "Incorrect Login/Password");
				next_page = request.getParameter("previous_page");
			}

			// The same request goes on to the controller, which reads its own parameters, such as
			// command and db_region, to choose the page.
			RequestDispatcher dispatch = request.getRequestDispatcher("/Controllers/SampleController");
			dispatch.forward(request, response);
	
    	} catch (Throwable theException) {
			handleError(request, response, theException);
		}
    			
    }

	/**
	 * Both the message and the stack trace are escaped before they go into the HTML error body; if
	 * sendError itself fails, the failure is only printed.
	 */
	public void handleError(HttpServletRequest request, HttpServletResponse response, Throwable e) {
	        
	    try {
	        String message = e.getLocalizedMessage();
	        String stackTrace = printStackToString( e );
	        response.sendError(HttpServletResponse.SC_INTERNAL_SERVER_ERROR, escapeHtml(message) + "<BR><BR><PRE>\n"+escapeHtml(stackTrace)+"</PRE>");
	    } catch (IOException ex) {
	        ex.printStackTrace();
	    }
	}

	private static String escapeHtml(String text) {
	    // A null message, which getLocalizedMessage can return, comes out as the text "null".
	    if (text == null)
	        return String.valueOf(text);
	    // The input length is only a starting capacity, and the buffer grows as entities are
	    // added; for example, "a<b" becomes "a&lt;b".
	    StringBuffer buffer = new StringBuffer(text.length());
	    for (int i = 0; i < text.length(); i++) {
	        char c = text.charAt(i);
	        switch (c) {
	            case '&': buffer.append("&amp;"); break;
	            case '<': buffer.append("&lt;"); break;
	            case '>': buffer.append("&gt;"); break;
	            case '"': buffer.append("&quot;"); break;
	            case '\'': buffer.append("&#39;"); break;
	            default: buffer.append(c);
	        }
	    }
	    return buffer.toString();
	}
	/**
	 * Writes the trace into an in-memory byte stream and returns it as a string; a
	 * ByteArrayOutputStream can still be read after close. If anything fails, only the throwable's
	 * toString() is returned, and synchronized makes callers take turns.
	 */
	public static synchronized String printStackToString(Throwable aThrowable) {
	    
	    try {
			ByteArrayOutputStream stream = new ByteArrayOutputStream();
			PrintWriter aPrintWriter = new PrintWriter(stream, true);
			aThrowable.printStackTrace(aPrintWriter);
			aPrintWriter.flush();
			aPrintWriter.close();
			stream.flush();
			stream.close();
			return (stream.toString());
	    } catch (Throwable ex) {
	    		return aThrowable.toString();
	    }//end of catch()
	    
	}//end of printStackToString.
}
