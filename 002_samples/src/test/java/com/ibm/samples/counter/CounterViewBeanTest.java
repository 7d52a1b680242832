/*
 * Counts visits through CounterViewBean on in-memory H2 databases. Each visit builds a new bean,
 * so the count comes from the database; it is kept per row identifier and starts at 1. For
 * example, three visits to index give 1, 2 and 3, and the first visit to other gives 1.
 */
package com.ibm.samples.counter;

import static org.junit.Assert.assertEquals;

import com.ibm.db.beans.DBConnectionSpec;
import com.ibm.samples.SampleDatabase;

import org.junit.Test;

public class CounterViewBeanTest {

	// one bean a visit, as the counter page makes it
	private static CounterViewBean counter(DBConnectionSpec spec, String page) throws Exception {
		CounterViewBean counter = new CounterViewBean();
		counter.setConnectionSpec(spec);
		counter.setCOUNTER_ROW_IDENTIFIER(page);
		return counter;
	}

	private static int visit(DBConnectionSpec spec, String page) throws Exception {
		return counter(spec, page).getCountAndUpdate();
	}

	@Test
	public void countsEachRowIdentifierFromOne() throws Exception {
		DBConnectionSpec spec = SampleDatabase.create("counter");
		assertEquals(1, visit(spec, "index"));
		assertEquals(2, visit(spec, "index"));
		assertEquals(3, visit(spec, "index"));
		assertEquals(1, visit(spec, "other"));
	}

	@Test
	public void twoSessionsOnTwoDatabasesCountEachInItsOwn() throws Exception {
		// Two separately named databases each begin their own count for the same identifier.
		CounterViewBean first = counter(SampleDatabase.create("counterfirst"), "index");
		CounterViewBean second = counter(SampleDatabase.create("countersecond"), "index");
		assertEquals(1, first.getCountAndUpdate());
		assertEquals(1, second.getCountAndUpdate());
	}
}
