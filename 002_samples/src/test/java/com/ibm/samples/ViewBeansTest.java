/*
 * Checks three view beans without a container or database. SelectBeanViewBean hands out the
 * options set at indexes 0 to 4, in order, through hasNext and nextOption. FormViewBean and
 * SimpleViewBean show an empty string for a value that is unset or null.
 */
package com.ibm.samples;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ibm.samples.form.FormViewBean;
import com.ibm.samples.select.SelectBeanViewBean;
import com.ibm.samples.simple.SimpleViewBean;

import org.junit.Test;

public class ViewBeansTest {

	@Test
	public void selectCyclesThroughItsFiveOptions() {
		SelectBeanViewBean select = new SelectBeanViewBean();
		String[] colors = {"Red", "Green", "Blue", "Yellow", "Black"};
		for (int i = 0; i < colors.length; i++)
			select.setOption(i, colors[i]);
		for (String color : colors) {
			assertTrue(select.hasNext());
			assertEquals(color, select.nextOption());
		}
		assertFalse(select.hasNext());
		// Past the last option, nextOption returns the text Invalid Option rather than throwing,
		// and first() rewinds to index 0.
		assertEquals("Invalid Option", select.nextOption());
		select.first();
		assertEquals("Red", select.nextOption());
	}

	@Test
	public void formAndSimpleShowWhatWasEnteredAndNothingForAnEmptyField() {
		FormViewBean form = new FormViewBean();
		form.setCity("Oslo");
		assertEquals("Oslo", form.getCity());
		assertEquals("", form.getEmail());
		SimpleViewBean simple = new SimpleViewBean();
		simple.setMessage(null);
		assertEquals("", simple.getMessage());
	}
}
