/*
 * Saves answers with SurveyDetailsViewBean, one bean for each row, then lists one survey with
 * SurveyMasterViewBean, which steps over its rows with first() and next().
 */
package com.ibm.samples.survey;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ibm.db.beans.DBConnectionSpec;
import com.ibm.samples.SampleDatabase;

import org.junit.Test;

public class SurveyViewBeanTest {

	private static void save(DBConnectionSpec spec, String survey, String user, String answer) throws Exception {
		SurveyDetailsViewBean details = new SurveyDetailsViewBean();
		details.setConnectionSpec(spec);
		details.setSurveyId(survey);
		details.setUserid(user);
		// Each answer gets its question's number, so the prefix a gives a1 to a5 and each value
		// shows which column it came from.
		details.setQ1(answer + "1");
		details.setQ2(answer + "2");
		details.setQ3(answer + "3");
		details.setQ4(answer + "4");
		details.setQ5(answer + "5");
		details.execute();
		details.close();
	}

	@Test
	public void savedAnswersAreListedWithTheOthersOfTheirSurvey() throws Exception {
		DBConnectionSpec spec = SampleDatabase.create("survey");
		save(spec, "5", "ann", "a");
		save(spec, "4", "bob", "b");
		save(spec, "5", "cid", "c");

		SurveyMasterViewBean master = new SurveyMasterViewBean();
		master.setConnectionSpec(spec);
		master.setSurveyid("5");
		master.execute();
		assertTrue(master.first());
		assertEquals("ann", master.getSURVEY_USER_ID());
		assertEquals("a1", master.getSURVEY_Q1());
		assertTrue(master.next());
		assertEquals("cid", master.getSURVEY_USER_ID());
		assertEquals("c5", master.getSURVEY_Q5());
		// bob's row belongs to survey 4, so survey 5 lists only ann and cid, in the order they
		// were saved.
		assertFalse(master.next());
		assertTrue(master.first());
		assertEquals("ann", master.getSURVEY_USER_ID());
		master.close();
	}
}
