package com.mia.itmf.lm.core;

/**
 * The feature which is either requested for a new connection or received when it is opened.
 * A feature is a functionality available by the application.
 * The name is mandatory. The version is optional.
 *
 */
public interface ILmFeature {

	/**
	 * @return the name of the feature. Not null.
	 */
	String getName();

	/**
	 * @return the version of the feature or null if not relevant
	 */
	String getVersion();
}
