/*
 * Mutable holder for four strings the user typed (first name, last name, company and email), each
 * with a plain getter and setter that do no checking, so every field is null until its setter is
 * called.
 */
package com.mia.itmf.lm.ui.internal.preference.wizard;

/**
 * The result of the trial licence wizard: the information the user typed.
 *
 */
public class TrialVersionUserInformation {

	private String firstName;
	private String lastName;
	private String company;
	private String email;

	public String getFirstName() {
		return this.firstName;
	}

	public void setFirstName(final String firstName) {
		this.firstName = firstName;
	}

	public String getLastName() {
		return this.lastName;
	}

	public void setLastName(final String lastName) {
		this.lastName = lastName;
	}

	public String getCompany() {
		return this.company;
	}

	public void setCompany(final String company) {
		this.company = company;
	}

	public String getEmail() {
		return this.email;
	}

	public void setEmail(final String email) {
		this.email = email;
	}
}
