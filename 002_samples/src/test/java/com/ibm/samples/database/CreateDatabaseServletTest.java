/*
 * Posts the create-database form to CreateDatabaseServlet, with the driver and URL given as init
 * parameters. A loadable H2 driver forwards to result_page, and a class that cannot be found
 * answers with 400.
 */
package com.ibm.samples.database;

import static org.junit.Assert.assertEquals;
import static org.mockito.ArgumentMatchers.contains;
import static org.mockito.ArgumentMatchers.eq;
import static org.mockito.Mockito.verify;

import com.ibm.samples.SampleDatabase;
import com.ibm.samples.ServletMocks;

import javax.servlet.http.HttpServletResponse;

import org.junit.Test;

public class CreateDatabaseServletTest {
	private final ServletMocks web = new ServletMocks();

	private void post(String driver) throws Exception {
		web.request("userID", SampleDatabase.USER, "password", SampleDatabase.PASSWORD, "question", "Do you like H2?");
		web.init(new CreateDatabaseServlet(), "result_page", "/Database/Result.html", "driver", driver, "url", SampleDatabase.url("servlet"))
			.doPost(web.request, web.response);
	}

	@Test
	public void createsTheDatabaseAndShowsTheResultPage() throws Exception {
		post("org.h2.Driver");
		assertEquals("/Database/Result.html", web.forwardedTo);
		verify(web.dispatcher).forward(web.request, web.response);
	}

	@Test
	public void aWrongDriverIsABadRequest() throws Exception {
		post("no.such.Driver");
		// contains() matches a substring, so the error text only has to name the driver class.
		verify(web.response).sendError(eq(HttpServletResponse.SC_BAD_REQUEST), contains("no.such.Driver"));
	}
}
