package com.mia.itmf.architecture.trace.annotation;

/**
 * Traces a type or a member to the pattern or rule of the architecture it conforms to.
 */
public @interface ConformsTo {

	/**
	 * @return the name of the pattern or rule
	 */
	String value();
}
