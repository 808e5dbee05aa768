package com.mia.itmf.lm.core;

import com.mia.itmf.lm.core.internal.LmFactory;

import java.util.Map;

/**
 * This interface provides several <code>create</code> methods as a shortcut. 
 * A <code>create</code> can be required for several reasons. One in particular 
 * is to communicate with the native layer of the LM or to be registered to an OSGI Service
 * for example.
 *
 */
public interface ILmFactory {

	/**
	 * The unique instance of this interface.
	 */
	public static final ILmFactory INSTANCE = new LmFactory();
	
	/**
	 * Attribute which represents the user name to connect on the server.
	 */
	public static final String USERNAME = "USERNAME";
	/**
	 * Attribute which represents the host used to connect on the server.
	 */
	public static final String SERVER_HOST = "SERVER_HOST";
	/**
	 * Attribute which represents the license file, with a .CON extension for instance.
	 */
	public static final String LICENSE_FILE = "LICENSE_FILE";
	/**
	 * The locked file. It is a unique installation container used by protection systems.
	 */
	public static final String LOCKED_ON_FILE = "LOCKED_ON_FILE";
	/**
	 * The password used with the USERNAME to connect on the server.
	 */
	public static final String PASSWORD = "PASSWORD";

	
	/**
	 * This method creates a license manager. The type of license manager provided depends on the 
	 * type value. The attributes are the configuration needed for the specific license manager.
	 * @param type the type of license manager to be created
	 * @param attributes the configuration needed for the specific license manager
	 * @return a new license manager of the given type. Not null.
	 * @throws LmException if a problem occurred during the creation of the manager.
	 */
	ILmManager createLmManager(LmType type, Map<String, ?> attributes) throws LmException;

	/**
	 * This method creates a feature with a specific name and version.
	 * @param name the not null name of the new feature.
	 * @param version the not null version of the new feature.  
	 * @return a new feature. Not null.
	 */
	ILmFeature createLmFeature(String name, String version);
}
