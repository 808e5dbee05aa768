package com.mia.itmf.lm.core;

/**
 * Type of the license manager to be used. Several are availabe.
 *
 */
public enum LmType {

	/**
	 * Defines a FLEX license manager.
	 */
	FLEX,
	
	/**
	 * Defines a GAP license manager.
	 */
	GAP,
	
	/**
	 * Defines a BASIC license manager.
	 */
	BASIC
}
