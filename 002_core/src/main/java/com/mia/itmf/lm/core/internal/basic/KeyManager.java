package com.mia.itmf.lm.core.internal.basic;

import org.eclipse.core.runtime.Assert;

final public class KeyManager {

	/**
	 * Host name for which a key is valid on any host.
	 */
	private static final String ANY_HOST = "ANY";
	
	private static final int THRESHOLD = 33;

	/**
	 * Return the key associated with <code>aFeature</code> and <code>aHostName</code>.
	 * 
	 * @param aFeature name of the feature
	 * @param aHostName name of the host
	 * @return the license key, as a long <code>String</code> of digits.
	 */
	private static String getKey(final String aFeature, final String aHostName) {
		Assert.isNotNull(aFeature, "Can't get a key for null feature");
		Assert.isNotNull(aHostName, "Can't get a key for null  hostName");
		/*
		 * get a mixed-chars String from feature name and host name (don't
		 * forget to reverse hostname chars before mixing
		 */
		String feature = aFeature.trim().toUpperCase();
		String hostName = aHostName.trim().toUpperCase();
		StringBuffer mixedString = new StringBuffer();
		int len1 = feature.length();
		int index1 = 0;
		int len2 = hostName.length();
		int index2 = len2;
		for (int i = 0; i < len1 + len2; i++) {
			if (index1 >= len1)
				index1 = 0;
			if (index2 <= 0)
				index2 = len2;
			mixedString.append(feature.charAt(index1++));
			index2--;
			mixedString.append(hostName.charAt(index2));
		}
		/*
		 * transform the mixed characters string into a long number
		 */
		String characterKey = mixedString.toString();
		long hashCode = 0;
		int off = 0;
		char val[] = characterKey.toCharArray();
		int len = characterKey.length();
		for (int i = len; i > 0; i--) {
			hashCode = (((hashCode << 5) + hashCode) + val[off++]);
		}
		return String.valueOf(Math.abs(hashCode));
	}

	/**
	 * Check if the <code>key</code> is valid for the specified
	 * <code>feature</code> and <code>hostName</code>.
	 * <p>
	 * A key can be valid for any host (in fact for hostName = <code>ANY_HOST</code>)
	 * 
	 * @param key
	 *            key to be tested
	 * @param feature
	 *            name of the feature
	 * @param hostName
	 *            name of the host
	 * @return true if the key is valid, false otherwise
	 */
	public static boolean isValidKey(String key, String feature, String hostName) {
		if (key.equals(getKey(feature, hostName)) || key.equals(getKey(feature,ANY_HOST))) {
			return true;
		} else {
			return false;
		}
	}

	private KeyManager() {// do nothing, kept to prevent instantiation of this class
	}

}
