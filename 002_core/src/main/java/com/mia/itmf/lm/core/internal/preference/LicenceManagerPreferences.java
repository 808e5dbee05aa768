/*
 * Stores the license server address in Eclipse preferences under the node named by the bundle's
 * symbolic name. Reads prefer the com.mia.itmf.lm.license system property, then the instance
 * scope, then the default scope; writes go to the instance scope only and are flushed right away.
 * Both node handles are fetched lazily and cached per object.
 */
package com.mia.itmf.lm.core.internal.preference;

import com.mia.itmf.lm.core.exception.LisencePreferencesException;
import com.mia.itmf.lm.core.internal.Activator;
import com.mia.itmf.lm.core.preference.ILicenseManagerPreferences;

import org.eclipse.core.runtime.Platform;
import org.eclipse.core.runtime.preferences.DefaultScope;
import org.eclipse.core.runtime.preferences.IEclipsePreferences;
import org.eclipse.core.runtime.preferences.InstanceScope;
import org.osgi.service.prefs.BackingStoreException;
import org.osgi.service.prefs.Preferences;

public class LicenceManagerPreferences implements ILicenseManagerPreferences {

	private static final String LICENCE_PROP = "com.mia.itmf.lm.license";

	private transient IEclipsePreferences instancePrefs = null;
	private transient IEclipsePreferences defaultPrefs = null;
	
	@Override
	public String getLicenceServerAddress() {
		// A system property, even an empty one, overrides anything stored in preferences, and
		// setLicenceServerAddress cannot change it.
		java.lang.String result = java.lang.System.getProperty(LICENCE_PROP);
		if (result == null)
			result = getStringValue(LIC_MGR_ADDR_KEY, "");
		return result;
	}
	
	@Override
	public void setLicenceServerAddress(String address) {
		setStringValue(LIC_MGR_ADDR_KEY, address, "licence server address");
	}
	
	@Override
	public boolean isSetLicenceServerAddress() {
		String value = getLicenceServerAddress();
		// The empty-string default means "nothing configured" is reported as not set.
		if (value != null && value.length()>0)
			return true;
		return false;
	}
		
	
	private java.lang.String getStringValue(java.lang.String key, java.lang.String defaultValue) {
		Preferences p[] = new Preferences[2];
		p[0] = getPreferences();
		p[1] = getDefaultPreferences();
		// The preferences service checks the nodes in array order, instance then default, and
		// returns defaultValue if neither holds the key.
		return Platform.getPreferencesService().get(key, defaultValue, p);
	}
	
	private void setStringValue(String key, String value, String valueDescription) {
		getPreferences().put(key, value);
		try {
			// Flushing persists the value at once, and a storage failure is wrapped in an
			// unchecked exception.
			getPreferences().flush();
		} catch (BackingStoreException e) {
			throw new LisencePreferencesException("Unable to save " + valueDescription +" preference", e);
		}
	}
		
		
	public static String getPreferenceNodeId() {
		String prefId = "";
		// Without a started activator the id is an empty string.
		if (Activator.getDefault() != null) {
			prefId = Activator.getDefault().getBundle().getSymbolicName();
		}
		return prefId;
	}
	
	public IEclipsePreferences getPreferences() {

		if (this.instancePrefs == null) {
			// The node id is resolved on first use only, so the cached node keeps the id from that
			// moment.
			this.instancePrefs = new InstanceScope().getNode(getPreferenceNodeId());
		}
		return instancePrefs;
	}
	
	private IEclipsePreferences getDefaultPreferences() {
		if (defaultPrefs == null) {
			defaultPrefs = new DefaultScope().getNode(getPreferenceNodeId());
		}
		return defaultPrefs;
	}	
}
