/*
 * Reports no features and answers every connection request with a refused connection.
 */
package com.mia.itmf.lm.core.internal;

import com.mia.itmf.lm.core.ILmConnection;
import com.mia.itmf.lm.core.ILmConnectionListener;
import com.mia.itmf.lm.core.ILmFeature;
import com.mia.itmf.lm.core.LmException;

import java.util.Collections;
import java.util.List;

/**
 * {@link com.mia.itmf.lm.core.ILmManager} implementation that never succeeds
 * in getting a license.
 */
public class NullLmManager extends AbstractLicenseManager {
	/**
	 * Shared instance whose name is null.
	 */
	public static final NullLmManager INSTANCE = new NullLmManager();

	public NullLmManager(String aName) {
		name = aName;
	}

	public NullLmManager() {
		this(null);
	}

	private final transient String name;

	public String getName() {
		return name;
	}

	public String checkFeatureAvailability(ILmFeature feature) {
		// Returns null, yet createConnection below still refuses every request.
		return null;
	}

	public List<String> getAvailableFeaturesNames() {
		return Collections.emptyList();
	}

	@Override
	protected ILmConnection createConnection(ILmFeature feature, ILmConnectionListener listener) throws LmException {
		// No exception is stored, so the connection's error text is empty.
		return new RefusedConnection(this, feature);
	}
	public String getLicenseKeySuppliers() {
		return "none";
	}

}
