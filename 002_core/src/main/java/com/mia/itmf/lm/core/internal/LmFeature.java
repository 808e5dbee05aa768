package com.mia.itmf.lm.core.internal;

import com.mia.itmf.lm.core.ILmFeature;

/**
 * A feature built by {@link LmFactory#createLmFeature(String, String)}: a name and an
 * optional version.
 *
 */
public class LmFeature implements ILmFeature {

	/**
	 * The not null name of the feature.
	 */
	private final String name;
	/**
	 * The version of the feature, null if not relevant.
	 */
	private final String version;

	/**
	 * Creates a feature with the given name and version.
	 * @param name the not null name of the feature
	 * @param version the version of the feature, null if not relevant
	 */
	public LmFeature(final String name, final String version) {
		this.name = name;
		this.version = version;
	}

	public String getName() {
		return name;
	}

	public String getVersion() {
		return version;
	}

	@Override
	public String toString() {
		String result = name;
		if (version != null) {
			result = name + " " + version; //$NON-NLS-1$
		}
		return result;
	}
}
