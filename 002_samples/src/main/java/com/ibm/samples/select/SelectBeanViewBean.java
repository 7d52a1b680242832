package com.ibm.samples.select;

/**
 * View bean that wraps a SelectBean and returns its options as strings
 * for display.
*/
public class SelectBeanViewBean {
	/**
	 * The cursor lives in this view bean's own SelectBean.
	 */
	protected SelectBean bean = new SelectBean();

/*
 * Returns the bean.
 */
public SelectBean getBean () {
	return this.bean;
}
/*
 * Tell us if there are any more option.
 */
public boolean hasNext() {
	return getBean().hasNext();
}
/*
 * Reset back to the first step.
 */
public void first( ) {
	getBean().first();
}
/*
 * Get the next option in the list.
 */
public String nextOption() {
	// A null from an unset slot becomes "". "Invalid Option" passes through unchanged.
	return massageOutput(getBean().nextOption());
}
/*
 * Returns the option for the specified index
 */
public String getOption(int index) {
	return massageOutput(getBean().getOption(index));
}
/*
 * Sets the option at the given index on the wrapped bean.
 */
public void setOption(int index, String value) {
	getBean().setOption(index, value);
}
/*
 * Converts a value to a string, using an empty string for null.
 */
protected String  massageOutput (Object in) {
	String out =	in != null ? in.toString( ) : "";
	return out;
}
}
