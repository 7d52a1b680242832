package com.ibm.samples.database;

import java.io.IOException;
import java.io.Serializable;

import javax.servlet.RequestDispatcher;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/** 
 *  The CreateDatabaseServlet is a standard HttpServlet that performs  
 *  the following functions:
 *  - receives database parameters (user ID, password, poll question); the driver
 *    and URL are its init parameters
 *  - passes parameters to an instance of the CreateDatabaseBean
 *  - causes the bean to create and populate a database
 *  - forwards flow of control to a result JSP page.
 */
public class CreateDatabaseServlet extends HttpServlet
	implements Serializable
{
/**
 * Only POST is handled. The driver, URL and result page come from init parameters, while the
 * credentials and question come from the request.
 */
public void doPost(	HttpServletRequest request,
					HttpServletResponse response)
{
	try {
		// Create the bean and set the properties		
		CreateDatabaseBean createDatabaseBean = new CreateDatabaseBean(request.getParameter("userID"),
		request.getParameter("password"),getInitParameter("driver"),getInitParameter("url"),
		request.getParameter("question"));
		
		
		// Create and populate the database		
		createDatabaseBean.createDatabase();
		
		// Now forward to the result page
		RequestDispatcher d = request.getRequestDispatcher(getInitParameter("result_page"));
		d.forward(request, response); 
		} catch (Throwable theException) {
		// Any failure, including a failed forward, is reported as 400 with the exception message.
		// An IOException from sendError is ignored.
		theException.printStackTrace();
		try {
			response.sendError(HttpServletResponse.SC_BAD_REQUEST, theException.getMessage());
		} catch (IOException e) {}
		}
	}
}
