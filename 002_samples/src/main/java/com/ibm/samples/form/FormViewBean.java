package com.ibm.samples.form;

/**
 * View bean that wraps a FormBean and returns its values as strings
 * for display.
*/
public class FormViewBean {
	/**
	 * Each view bean owns its own FormBean. getBean returns that same instance, so values set
	 * through it are seen by these getters.
	 */
	protected FormBean bean = new FormBean();

/*
 * Returns the bean.
 */
public FormBean getBean () {
	return this.bean;
}
/*
 * Returns the value converted to a string.
 */
public String getFirstname() {
	// The getters never return null, because massageOutput maps null to "".
	return massageOutput(getBean().getFirstname());
}
/*
 * Returns the value converted to a string.
 */
public String getLastname() {
	return massageOutput(getBean().getLastname());
}
/*
 * Returns the value converted to a string.
 */
public String getStreet() {
	return massageOutput(getBean().getStreet());
}
/*
 * Returns the value converted to a string.
 */
public String getCity() {
	return massageOutput(getBean().getCity());
}
/*
 * Returns the value converted to a string.
 */
public String getState() {
	return massageOutput(getBean().getState());
}
/*
 * Returns the value converted to a string.
 */
public String getZip() {
	return massageOutput(getBean().getZip());
}
/*
 * Returns the value converted to a string.
 */
public String getPhone() {
	return massageOutput(getBean().getPhone());
}
/*
 * Returns the value converted to a string.
 */
public String getEmail() {
	return massageOutput(getBean().getEmail());
}
/*
 * Sets the value on the wrapped bean.
 */
public void setFirstname(String value) {
	// Setters pass values through unchanged. Conversion happens only on read.
	getBean().setFirstname(value);
}
/*
 * Sets the value on the wrapped bean.
 */
public void setLastname(String value) {
	getBean().setLastname(value);
}
/*
 * Sets the value on the wrapped bean.
 */
public void setStreet(String value) {
	getBean().setStreet(value);
}
/*
 * Sets the value on the wrapped bean.
 */
public void setCity(String value) {
	getBean().setCity(value);
}
/*
 * Sets the value on the wrapped bean.
 */
public void setState(String value) {
	getBean().setState(value);
}
/*
 * Sets the value on the wrapped bean.
 */
public void setZip(String value) {
	getBean().setZip(value);
}
/*
 * Sets the value on the wrapped bean.
 */
public void setPhone(String value) {
	getBean().setPhone(value);
}
/*
 * Sets the value on the wrapped bean.
 */
public void setEmail(String value) {
	getBean().setEmail(value);
}

/*
 * Converts a value to a string, using an empty string for null.
 */
protected String  massageOutput (Object in) {
	// A null becomes "" so a page shows a blank field instead of the text "null".
	String out =	in != null ? in.toString( ) : "";
	return out;
}
}
