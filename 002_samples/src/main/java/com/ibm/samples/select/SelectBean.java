package com.ibm.samples.select;

import java.io.Serializable;

/**
 * This JSP bean demonstrates how to cycle through a list of options.
 */
public class SelectBean implements Serializable {
	
	// This is the number of possible options
	protected final static int MAX_OPTION = 5;
	
	/**
	 * There are five fixed slots. An index outside 0..4 in setOption or getOption throws
	 * ArrayIndexOutOfBoundsException.
	 */
	protected String option[] = new String[MAX_OPTION];	
	
	protected int option_pointer = 0;

/*
 * Sets the option at the given index.
 */
public void setOption(int index, String value) {
	option[index] = value;
}
/*
 * Returns the option at the given index.
 */
public String getOption(int index) {
	return option[index];
}
/*
 * Get the next option
 */
public String nextOption( ) {
	
	// After five calls this returns "Invalid Option" until first() is called.
	String ret = "Invalid Option";
	
	if ( hasNext( ) ) {
		ret = option[option_pointer++];
	}
	
	return ret;
}
/*
 * Reset to the first position
 */
public void first( ) {
	option_pointer = 0;
}
/*
 * Tell us if there are any more options
 */
public boolean hasNext( ) {
	
	boolean ret = false;
	
	// Test the current pointer to make sure that we haven't run out of bounds
	if ( ( option_pointer >= 0 ) && ( option_pointer < MAX_OPTION ) ){
		ret = true;
	} 
		
	return ret;
}
}
