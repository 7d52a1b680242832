package com.ibm.samples.exphtmlservlet;

import java.io.Serializable;
import java.util.Calendar;
import java.util.GregorianCalendar;

import javax.servlet.RequestDispatcher;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Forwards to one of two configured pages, depending on whether the current time is before a date
 * and time entered in the form.
 */
public class ExpiringHTMLServlet extends HttpServlet
	implements Serializable
{

public void doPost(	HttpServletRequest request,
					HttpServletResponse response)
{
	String error_page="";
	try {
	
		// Get the parameters from the request
		
		// First get the error-page from the servlet parameter. If anything below fails,
		// the RequestDispatcher forwards to this error page.		
		error_page = getInitParameter("error-page");
		String beforeDatePage = getInitParameter("beforeDatePage");
		String afterDatePage = getInitParameter("afterDatePage");
		
		// Set the response headers to prevent caching.
		response.setHeader("Cache-Control", "no-Cache");
		response.setHeader("Pragma", "No-cache");	
		// An Expires value of 0 is the epoch, so clients treat the page as already expired.
		response.setDateHeader ("Expires", 0);
		
		// Now get the parameters from the form. These parameters indicate the time
		// at which the next page expires.		
		int year = Integer.valueOf(request.getParameter("year")).intValue();
		// A missing or non-numeric field throws NumberFormatException, which sends the request to
		// the error page.
		int month = Integer.valueOf(request.getParameter("month")).intValue();
		int day = Integer.valueOf(request.getParameter("day")).intValue();
		int hour = Integer.valueOf(request.getParameter("hour")).intValue();
		int minute = Integer.valueOf(request.getParameter("minute")).intValue();
		
		// Next create a calendar object and set it to the desired time based on what we got
		// from the form.
		Calendar currentTime = Calendar.getInstance();
		// The form month is 1-based and Calendar's is 0-based, so month=3 becomes Calendar.MARCH
		// (2). The calendar is lenient, so month=13 rolls into January of the next year. Times use
		// the server's default time zone.
		Calendar expireTime = new GregorianCalendar (year, month-1, day, hour, minute);
		
		// Now we need to see if we're before or after the expiry time
		if (currentTime.before(expireTime)) {
			// before the expiry time
			RequestDispatcher dispatch = this.getServletContext().getRequestDispatcher(beforeDatePage);
			dispatch.forward(request,response);
		
		}
		else {
			// at or after the expiry time
			RequestDispatcher dispatch = this.getServletContext().getRequestDispatcher(afterDatePage);
			dispatch.forward(request,response);
		}
		}
	catch (Exception theException) 
	{
		try {
			// If this forward also fails, the exception is swallowed and nothing further is
			// written.
			RequestDispatcher dispatch = this.getServletContext().getRequestDispatcher(error_page);
			dispatch.forward(request,response);
		}
		catch (Exception e){}
	}
}

}
