package com.mia.itmf.lm.core.internal.gap;

import java.text.DateFormat;
import java.text.ParseException;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.StringTokenizer;

/**
 * Class to read GAP connection information from the flow sent by the GAP
 * server.
 * 
 * 
 */
public final class GapLineTableOutil {

	/**
	 * The name (identity) of the feature to respond to.
	 */
	private String identifiant;

	/**
	 * The number current connexions.
	 */
	private int connexionsEnCours;

	/**
	 * The number of license allowing this feature.
	 */
	private int licences;

	/**
	 * The number of tokens allowing this feature.
	 */
	private int jetons;

	/**
	 * The expiration date of the given feature.
	 */
	private Date expirationDate;

	/**
	 * The String value returned when the user requests a null date.
	 */
	private static final String NULL_DATE = "null"; //$NON-NLS-1$

	/**
	 * The year used to replace the null date by an "infinite" date.
	 */
	private static final int INFINITE_YEAR = 2099;
	/**
	 * The date used to replace null date.
	 */
	private static final Date INFINITE = new GregorianCalendar(INFINITE_YEAR, 2 - 1, 1).getTime();

	/**
	 * Constructs the object from the line read from the GAP server.
	 * 
	 * @param encodedLine
	 *            The GAP line to decode.
	 * @throws ParseException
	 *             if a problem occurs reading the line.
	 */
	public GapLineTableOutil(final String encodedLine) throws ParseException {
		final StringTokenizer tokenizer = new StringTokenizer(encodedLine, ";"); //$NON-NLS-1$
		this.setIdentifiant(tokenizer.nextToken());
		this.setConnexionsEnCours(Integer.valueOf(tokenizer.nextToken()));
		this.setLicences(Integer.valueOf(tokenizer.nextToken()));
		this.setJetons(Integer.valueOf(tokenizer.nextToken()));
		final String encodedDate = tokenizer.nextToken();
		if (encodedDate.equalsIgnoreCase(NULL_DATE)) {
			this.setExpirationDate(INFINITE);
		} else {
			final DateFormat dateFormat = DateFormat.getDateInstance(DateFormat.SHORT, Locale.FRANCE);
			this.setExpirationDate(dateFormat.parse(encodedDate));
		}
	}

	/**
	 * @return the identifiant
	 */
	public String getIdentifiant() {
		return identifiant;
	}

	/**
	 * Sets the name of the feature in this instance.
	 * 
	 * @param identifiant
	 *            The name of the feature.
	 */
	public void setIdentifiant(final String identifiant) {
		this.identifiant = identifiant;
	}

	/**
	 * @return the connexionsEnCours
	 */
	public int getConnexionsEnCours() {
		return connexionsEnCours;
	}

	/**
	 * Sets the number of current connections.
	 * 
	 * @param connexionsEnCours
	 *            The number of current connections.
	 */
	public void setConnexionsEnCours(final int connexionsEnCours) {
		this.connexionsEnCours = connexionsEnCours;
	}

	/**
	 * @return the licences
	 */
	public int getLicences() {
		return licences;
	}

	/**
	 * Sets the number of allowed licenses.
	 * 
	 * @param licences
	 *            The number of allowed licenses.
	 */
	public void setLicences(final int licences) {
		this.licences = licences;
	}

	/**
	 * @return the jetons
	 */
	public int getJetons() {
		return jetons;
	}

	/**
	 * Sets the number of allowed tokens.
	 * 
	 * @param jetons
	 *            The number of allowed tokens.
	 */
	public void setJetons(final int jetons) {
		this.jetons = jetons;
	}

	/**
	 * Gets the expiration date.
	 * 
	 * @return the expirationDate
	 */
	public Date getExpirationDate() {
		return expirationDate;
	}

	/**
	 * Sets the expiration date.
	 * 
	 * @param expirationDate
	 *            the expirationDate to set
	 */
	public void setExpirationDate(final Date expirationDate) {
		this.expirationDate = expirationDate;
	}

	/**
	 * Gives the name of the feature of this line for convenience.
	 * 
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString() {
		return this.getIdentifiant();
	}

}
