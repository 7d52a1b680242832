/*
 * Records survey answers from a request into the HTTP session, then forwards the request to a page
 * chosen through servlet init parameters. GET and POST both go through performTask. It first calls
 * performServices, then maps the "command" parameter's value to a page path, then has dispatch
 * forward to that path. When the command has no mapping or a step throws, the page named by the
 * "error_page" init parameter is used instead.
 */
package com.ibm.samples.survey;

import java.io.IOException;
import java.io.Serializable;

import javax.servlet.RequestDispatcher;
import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

public class SurveyController extends HttpServlet implements Serializable {

	public void init(ServletConfig config) throws ServletException {
		super.init(config);
	}

	public void destroy() {

	}

	public void performServices(HttpServletRequest request,
	  HttpServletResponse response) {
		// Each parameter that is present is stored under its own name, and a session is created
		// only then. A parameter that is absent leaves the earlier session value alone, so answers
		// sent on separate requests build up in one session.
		if (request.getParameter("userid5") != null) {
			HttpSession session = request.getSession(true);
			session.setAttribute("userid5", request.getParameter("userid5"));
		}

		if (request.getParameter("Q15") != null) {
			HttpSession session = request.getSession(true);
			session.setAttribute("Q15", request.getParameter("Q15"));
		}

		if (request.getParameter("Q23") != null) {
			HttpSession session = request.getSession(true);
			session.setAttribute("Q23", request.getParameter("Q23"));
		}

		if (request.getParameter("Q33") != null) {
			HttpSession session = request.getSession(true);
			session.setAttribute("Q33", request.getParameter("Q33"));
		}

		if (request.getParameter("Q43") != null) {
			HttpSession session = request.getSession(true);
			session.setAttribute("Q43", request.getParameter("Q43"));
		}

		if (request.getParameter("Q53") != null) {
			HttpSession session = request.getSession(true);
			session.setAttribute("Q53", request.getParameter("Q53"));
		}

	}

	public void performTask(HttpServletRequest request,
	  HttpServletResponse response) throws ServletException, IOException {

		String nextPage;
		try {
			performServices(request, response);
			// An unknown command yields null from getInitParameter: the error page stands in for it.
			nextPage =
			  getInitParameter(request.getParameter("command"));
			if (nextPage == null)
				nextPage = getInitParameter("error_page");
		} catch (Exception ex) {
			// Any exception from storing answers or from the page lookup ends up here, so the
			// request still goes to the error page.
			nextPage = getInitParameter("error_page");
		}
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

	public void dispatch(HttpServletRequest request,
	  HttpServletResponse response, String nextPage) throws ServletException,
	  IOException {

		// The container resolves nextPage as a path, and forward hands it the same request and
		// response objects.
		RequestDispatcher dispatch = request.getRequestDispatcher(nextPage);
		dispatch.forward(request, response);

	}
}
