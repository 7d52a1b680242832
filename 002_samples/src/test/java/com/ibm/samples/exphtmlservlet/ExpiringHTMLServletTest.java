/*
 * Posts a date split into year, month, day, hour and minute to ExpiringHTMLServlet, with fresh
 * mocks each time, and returns the page it forwarded to. A date to come gives beforeDatePage, a
 * date gone gives afterDatePage, and a field that is not a number gives error-page.
 */
package com.ibm.samples.exphtmlservlet;

import static org.junit.Assert.assertEquals;

import com.ibm.samples.ServletMocks;

import org.junit.Test;

public class ExpiringHTMLServletTest {

	private static String pageFor(String year, String month) throws Exception {
		ServletMocks web = new ServletMocks();
		web.request("year", year, "month", month, "day", "1", "hour", "12", "minute", "30");
		web.init(new ExpiringHTMLServlet(), "error-page", "/Error.html", "beforeDatePage", "/Expiring/Before.html",
			"afterDatePage", "/Expiring/After.html").doPost(web.request, web.response);
		return web.forwardedTo;
	}

	@Test
	public void aDateToComeGivesTheBeforePage() throws Exception {
		assertEquals("/Expiring/Before.html", pageFor("2999", "1"));
	}

	@Test
	public void aDateGoneGivesTheAfterPage() throws Exception {
		assertEquals("/Expiring/After.html", pageFor("2000", "12"));
	}

	@Test
	public void aFieldThatIsNoNumberGivesTheErrorPage() throws Exception {
		assertEquals("/Error.html", pageFor("2999", "June"));
	}
}
