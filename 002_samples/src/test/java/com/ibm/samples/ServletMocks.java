/*
 * Mockito mocks play the servlet container. The session reads and writes the public attributes
 * map, so a test can seed or inspect what a servlet stores. Every dispatcher lookup, through the
 * context or the request, records its path in forwardedTo and returns the one shared dispatcher.
 * Call request() before handing web.request to doGet or doPost; each call builds a new request but
 * keeps the same session.
 */
package com.ibm.samples;

import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyString;
import static org.mockito.Mockito.doAnswer;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

import java.util.HashMap;
import java.util.Map;

import javax.servlet.GenericServlet;
import javax.servlet.RequestDispatcher;
import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

// A request, a session that keeps its attributes, a response, and the page that a servlet forwards to
public class ServletMocks {
	public final Map<String, Object> attributes = new HashMap<>();
	public final HttpSession session = mock(HttpSession.class);
	public final HttpServletResponse response = mock(HttpServletResponse.class);
	public final ServletContext context = mock(ServletContext.class);
	public final RequestDispatcher dispatcher = mock(RequestDispatcher.class);
	public HttpServletRequest request;
	public String forwardedTo;

	public ServletMocks() {
		when(session.getAttribute(anyString())).thenAnswer(call -> attributes.get(call.getArgument(0)));
		// The doAnswer form is used here because setAttribute and removeAttribute return void.
		doAnswer(call -> attributes.put(call.getArgument(0), call.getArgument(1))).when(session).setAttribute(anyString(), any());
		doAnswer(call -> attributes.remove(call.getArgument(0))).when(session).removeAttribute(anyString());
		when(context.getRequestDispatcher(anyString())).thenAnswer(call -> dispatcher(call.getArgument(0)));
	}

	private RequestDispatcher dispatcher(String path) {
		// Only the last path asked for is kept.
		forwardedTo = path;
		return dispatcher;
	}

	// a new request of these name, value pairs, in the same session
	public HttpServletRequest request(String... parameters) {
		request = mock(HttpServletRequest.class);
		when(request.getSession()).thenReturn(session);
		when(request.getSession(true)).thenReturn(session);
		when(request.getRequestDispatcher(anyString())).thenAnswer(call -> dispatcher(call.getArgument(0)));
		// The arguments are name, value pairs: ("command", "counter") makes
		// getParameter("command") return "counter". A name that is not listed, or is given a null
		// value, reads as null, and an odd count throws ArrayIndexOutOfBoundsException.
		for (int i = 0; i < parameters.length; i += 2)
			when(request.getParameter(parameters[i])).thenReturn(parameters[i + 1]);
		return request;
	}

	// initializes the servlet with these init parameter name, value pairs
	public <T extends GenericServlet> T init(T servlet, String... initParameters) throws Exception {
		ServletConfig config = mock(ServletConfig.class);
		when(config.getServletContext()).thenReturn(context);
		for (int i = 0; i < initParameters.length; i += 2)
			when(config.getInitParameter(initParameters[i])).thenReturn(initParameters[i + 1]);
		// GenericServlet.init(ServletConfig) keeps the config, so the servlet's getServletContext
		// and getInitParameter reach these mocks.
		servlet.init(config);
		return servlet;
	}
}
