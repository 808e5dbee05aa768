package com.mia.itmf.architecture.trace.annotation;

/**
 * Traces a type or a member to the element of the architecture model it implements.
 */
public @interface Implements {

	/**
	 * @return the qualified name of the implemented architecture element
	 */
	String value();
}
