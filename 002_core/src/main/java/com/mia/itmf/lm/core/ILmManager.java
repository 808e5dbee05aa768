package com.mia.itmf.lm.core;

import java.util.List;

/**
 * This manager is called for all the license related operations. It has an attached 
 * name which defines the type of manager. This manager is
 * responsible for creating a new connection.
 *
 */
public interface ILmManager {

	/**
	 * Returns the name which identifies this license manager.
	 * @return the name of this license manager. Not null or empty.
	 */
	String getName();

	/**
	 * Returns a connection for the specified feature and with the given connection listener.
	 * @param feature not null to open this feature
	 * @param listener providing method to get confirmation on the connection. No exception is thrown. 
	 * You can pass a value null to use a default one.
	 * @return always a not null connection.
	 */
	ILmConnection openConnection(final ILmFeature feature, final ILmConnectionListener listener);

	/**
	 * Returns a connection for the specified feature and with the given connection listener. Null not allowed.
	 * @param features not null list of features. One of then should match each feature known by the manager.
	 * @param listener providing method to get confirmation on the connection. No exception is thrown.
	 * You can pass a value null to use a default one.
	 * @return always a not null connection.
	 */
	ILmConnection openConnection(final ILmFeature[] features, final ILmConnectionListener listener);
	
	/**
	 * Returns the availability status for the given feature.
	 * @param feature not null feature to open
	 * @return null, the non null expiration date formatted like "yy/mm/dd" 
	 * if the feature is available, a non null nor empty string detailed error message
	 * otherwise.
	 */
	String checkFeatureAvailability(final ILmFeature feature);

	/**
	 * Get the name of the license access points. 
	 * This method should be called after a connection has been created, else it
	 * returns a null value. It parses the license and extract 
	 * the license server name(s) by selecting items starting 
	 * by the string "SERVER". Format is "key:value,key:value[,...]".
	 * The values with key "HOST" are kept.
	 * @return a not nor empty string beginning with the string "HOST" like :
	 * HOST:lmserver1.example,HOST:lmserver2.example . If not such value exposed, specifies so.
	 * Can be null if information not available at call time.
	 */
	String getLicenseKeySuppliers();
	
	/**
	 * Get the names of the feature available for this manager. This method can be called
	 * without a connection. All the features having the same name and different version
	 * does NOT have the same name in this list. Either the list version is kept with the 
	 * name or only there will be only one name for all the versions of one feature.
	 * @return not null list.
	 */
	List<String> getAvailableFeaturesNames();
}
