/*
 * Runs Controller.doGet through ServletMocks. Without a DBConnectionSpec in the session under
 * connectionJSPServletDBbean, the request goes to the login page and the command is kept as
 * final_page. With one, it goes to the page named by the init parameter of the command's name.
 */
package com.ibm.samples.controller;

import static org.junit.Assert.assertEquals;
import static org.mockito.Mockito.verify;

import com.ibm.db.beans.DBConnectionSpec;
import com.ibm.samples.ServletMocks;

import org.junit.Test;

public class ControllerTest {
	private final ServletMocks web = new ServletMocks();

	private void get(String... parameters) throws Exception {
		web.request(parameters);
		// A new Controller is made for each call; the init parameter counter gives the page for
		// the command counter.
		web.init(new Controller(), "error_page", "/Error.html", "counter", "/Counter/Counter.jsp").doGet(web.request, web.response);
		verify(web.dispatcher).forward(web.request, web.response);
	}

	@Test
	public void withoutLogonTheCommandWaitsBehindTheLoginPage() throws Exception {
		get("command", "counter", "db_region", "samples");
		assertEquals("/Login/Login.jsp", web.forwardedTo);
		assertEquals("counter", web.attributes.get("final_page"));
	}

	@Test
	public void afterLogonTheCommandNamesThePage() throws Exception {
		web.attributes.put("connectionJSPServletDBbean", new DBConnectionSpec());
		get("command", "counter", "db_region", "samples");
		assertEquals("/Counter/Counter.jsp", web.forwardedTo);
	}
}
