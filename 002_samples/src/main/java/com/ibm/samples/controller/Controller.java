/*
 * Sends every GET and POST through one routing path that forwards to a page inside the server.
 * performServices may choose the page first, then the init parameter named by the "command"
 * request parameter, and finally the "error_page" init parameter. Requests carrying "db_region"
 * need a database logon: if the session has no "connectionJSPServletDBbean" attribute, the
 * requested command is saved as "final_page" and the user is sent to the login JSP. An exception
 * while choosing the page sends the user to the error page.
 */
package com.ibm.samples.controller;

import com.ibm.db.beans.DBConnectionSpec;

import java.io.IOException;
import java.io.Serializable;

import javax.servlet.RequestDispatcher;
import javax.servlet.ServletConfig;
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
public class Controller extends HttpServlet implements Serializable {

    /**
     * Construct a new instance of this controller.
     */
    public Controller() {
        super();
    }

    /**
     * Initialize global variables
     */
    public void init(ServletConfig config) throws ServletException {

        super.init(config);
    }

    /**
     * Clean up resources
     */
    public void destroy() {
    }

    public String performServices(HttpServletRequest request, HttpServletResponse response)
    	throws ServletException, IOException {
    	
    	String nextPage = null;
    		
    	// Only requests with "db_region" are checked for a logon; all others return null, so
    	// performTask falls back to the command lookup.
    	if (request.getParameter("db_region") != null)
	        nextPage = checkDBLogon(request, response);
	
    	return nextPage;
    }

    public void performTask(HttpServletRequest request, HttpServletResponse response)
    	throws ServletException, IOException {

    	String nextPage = null;
    	
    	try {
    		nextPage = performServices(request, response);    	
    		       
	        // The command's value is used as the name of an init parameter whose value is the page
	        // path; for example, command=list forwards to whatever the "list" init parameter
	        // holds.
	        if (nextPage == null)
	        	nextPage = getInitParameter(request.getParameter("command"));    	        
	        if (nextPage == null)
	        	nextPage = getInitParameter("error_page");
    	} catch (Exception e){
    		// Send the user to the error page.
    		nextPage = getInitParameter("error_page");
    	}
    	
        // The forward is outside the try, so a failure while forwarding is thrown to the container
        // and does not lead to the error page.
        dispatch(request, response, nextPage);
    }

    public void doGet(HttpServletRequest request, HttpServletResponse response)
        throws ServletException, IOException {
		
    	performTask(request, response);
    }

    public void doPost(HttpServletRequest request, HttpServletResponse response)
        throws ServletException, IOException {

        
        performTask(request, response);
    }
    
    public void dispatch (HttpServletRequest request, HttpServletResponse response, String nextPage)
        throws ServletException, IOException {
        
		RequestDispatcher dispatch = request.getRequestDispatcher(nextPage);
		dispatch.forward(request, response);
    }

	/*
	 * Verifies that connectionJSPServletDBbean exists in the session. If it does not,
	 * the requested command is remembered and the user is sent to the login page.
	 */	
	public String checkDBLogon(HttpServletRequest request, HttpServletResponse response) 
		throws ServletException, IOException {
			
		String nextPage = null;

		HttpSession session = request.getSession(true);
		DBConnectionSpec connectionDBbean = (DBConnectionSpec) session.getAttribute("connectionJSPServletDBbean");
		
		// A missing bean means no logon has succeeded in this session, because LogonServlet stores
		// it under this key only after its test query runs.
		if (connectionDBbean == null) {
						
			session.setAttribute("final_page",request.getParameter("command"));
			nextPage = "/Login/Login.jsp";
		}

		return nextPage;
	}
}
