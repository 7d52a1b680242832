/*
 * Posts survey answers to SurveyController in one shared session. It checks the forward to the
 * survey init parameter and the answers kept as session attributes under their parameter names.
 */
package com.ibm.samples.survey;

import static org.junit.Assert.assertEquals;

import com.ibm.samples.ServletMocks;

import org.junit.Test;

public class SurveyControllerTest {
	private final ServletMocks web = new ServletMocks();

	private void post(String... parameters) throws Exception {
		web.request(parameters);
		web.init(new SurveyController(), "error_page", "/Error.html", "survey", "/Controllers/SampleController?command=survey_results")
			.doPost(web.request, web.response);
	}

	@Test
	public void answersGoIntoTheSessionAndARequestWithoutOneKeepsTheEarlier() throws Exception {
		post("command", "survey", "userid5", "ann", "Q15", "daily", "Q23", "Java", "Q33", "H2", "Q43", "Linux", "Q53", "none");
		assertEquals("/Controllers/SampleController?command=survey_results", web.forwardedTo);
		// Only userid5 and Q15 are sent here, so Q23 to Q53 read as null and the session keeps
		// their values from the first post.
		post("command", "survey", "userid5", "bob", "Q15", "weekly");
		assertEquals("bob", web.attributes.get("userid5"));
		assertEquals("weekly", web.attributes.get("Q15"));
		assertEquals("Java", web.attributes.get("Q23"));
		assertEquals("none", web.attributes.get("Q53"));
	}
}
