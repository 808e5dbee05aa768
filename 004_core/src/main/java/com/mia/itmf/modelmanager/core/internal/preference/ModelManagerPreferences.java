/*
 * Reads and writes the model manager's two settings, the LRU pool limit and the platform
 * content-type test flag, under a preference node named by the bundle's symbolic name. Getters
 * resolve each key through instance scope, then default scope, then the constant fallback. Setters
 * write to instance scope and flush straight away. initDefaultPreferences fills the default scope
 * that the getters fall back to.
 */
package com.mia.itmf.modelmanager.core.internal.preference;

import com.mia.itmf.modelmanager.core.ModelManagerConstants;
import com.mia.itmf.modelmanager.core.internal.Activator;
import com.mia.itmf.modelmanager.core.internal.exception.ModelManagerRuntimeException;
import com.mia.itmf.modelmanager.core.preference.IModelManagerPreferences;

import org.eclipse.core.runtime.Platform;
import org.eclipse.core.runtime.preferences.DefaultScope;
import org.eclipse.core.runtime.preferences.IEclipsePreferences;
import org.eclipse.core.runtime.preferences.IScopeContext;
import org.eclipse.core.runtime.preferences.InstanceScope;
import org.osgi.framework.Bundle;
import org.osgi.service.prefs.BackingStoreException;

public class ModelManagerPreferences implements IModelManagerPreferences {
	private final IEclipsePreferences instancePrefs;
	private final IEclipsePreferences defaultPrefs;
	private final String qualifier; 
	
	/**
	 * Needs Activator.getDefault() to return a non-null activator, because its bundle's symbolic
	 * name is the node qualifier for both scopes.
	 */
	public ModelManagerPreferences() {
		Bundle bundle = Activator.getDefault().getBundle();
		this.qualifier = bundle.getSymbolicName();

		// The qualifier is really the node for our preferences

		// This gives us access to the instance preferences
		this.instancePrefs = new InstanceScope().getNode(qualifier);

		// This gives us access to the default prefrences
		this.defaultPrefs = new DefaultScope().getNode(qualifier);
	}

	/**
	 * These default-scope values are what the getters return while instance scope holds no entry
	 * for a key.
	 */
	public void initDefaultPreferences() {
		defaultPrefs.putInt(ModelManagerConstants.LRU_LIMIT, ModelManagerConstants.DEFAULT_LRU_LIMIT);
		defaultPrefs.putBoolean(ModelManagerConstants.PLATF_CONTENTTYPE, ModelManagerConstants.DEFAULT_PLATF_CT);
	}

	@Override
	public int getLRULimit() {
		// Value resolution order: instance, default, preset
		final IScopeContext[] contexts = new IScopeContext[] { new InstanceScope(), new DefaultScope() };

		// If instance scope holds no LRU_LIMIT but initDefaultPreferences has run, the
		// default-scope value is returned; if neither scope holds it, DEFAULT_LRU_LIMIT is.
		return Platform.getPreferencesService().getInt(qualifier, ModelManagerConstants.LRU_LIMIT, ModelManagerConstants.DEFAULT_LRU_LIMIT, contexts);
	}

	@Override
	public void setLRULimit(int limit) {
		// Every setter call flushes, so each change is written to the backing store at once.
		this.instancePrefs.putInt(ModelManagerConstants.LRU_LIMIT, limit);
		flush();
	}

	@Override
	public boolean isPlatformResourcesContentTypesTestEnabled() {
		final IScopeContext[] contexts = new IScopeContext[] { new InstanceScope(), new DefaultScope() };

		return Platform.getPreferencesService().getBoolean(qualifier, 
				ModelManagerConstants.PLATF_CONTENTTYPE,
				ModelManagerConstants.DEFAULT_PLATF_CT, contexts);
	}

	@Override
	public void setPlatformResourcesContentTypesTestEnabled(boolean testEnabled) {
		this.instancePrefs.putBoolean(ModelManagerConstants.PLATF_CONTENTTYPE, testEnabled);
		flush();
	}
	
	private void flush() {
		try {
			this.instancePrefs.flush();
		} catch (BackingStoreException e) {
			// Wraps the checked BackingStoreException so the setters need no throws clause.
			throw new ModelManagerRuntimeException("Unable to save model manger's preferences", e);
		}
	}

	@Override
	public IEclipsePreferences getPreferences() {
		// Callers writing to this node directly skip the flush that the setters perform.
		return instancePrefs;
	}
	
}
