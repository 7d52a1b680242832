/*
 * Holds the eight text fields of an address form, each read and written through a plain getter and
 * setter with no checks, so a field never set reads back as null.
 */
package com.ibm.samples.form;

/**
 * The form's values, wrapped for display by FormViewBean.
 */
public class FormBean {
	/**
	 * The fields are protected, so a subclass can read and set them without the accessors.
	 */
	protected String firstname;
	protected String lastname;
	protected String street;
	protected String city;
	protected String state;
	protected String zip;
	protected String phone;
	protected String email;

public String getFirstname() {
	return firstname;
}
public void setFirstname(String value) {
	firstname = value;
}
public String getLastname() {
	return lastname;
}
public void setLastname(String value) {
	lastname = value;
}
public String getStreet() {
	return street;
}
public void setStreet(String value) {
	street = value;
}
public String getCity() {
	return city;
}
public void setCity(String value) {
	city = value;
}
public String getState() {
	return state;
}
public void setState(String value) {
	state = value;
}
public String getZip() {
	return zip;
}
public void setZip(String value) {
	zip = value;
}
public String getPhone() {
	return phone;
}
public void setPhone(String value) {
	phone = value;
}
public String getEmail() {
	return email;
}
public void setEmail(String value) {
	email = value;
}
}
