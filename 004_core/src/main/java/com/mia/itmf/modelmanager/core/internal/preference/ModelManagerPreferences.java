package com.mia.itmf.modelmanager.core.internal.preference;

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
	
	public ModelManagerPreferences() {
		Bundle bundle = Activator.getDefault().getBundle();
		this.qualifier = bundle.getSymbolicName();

		// The qualifier is really the node for our preferences

		// This gives us access to the instance preferences
		this.instancePrefs = new InstanceScope().getNode(qualifier);

		// This gives us access to the default prefrences
		this.defaultPrefs = new DefaultScope().getNode(qualifier);
	}

	public void initDefaultPreferences() {
		defaultPrefs.putInt("LRU_Limit", 6);
		defaultPrefs.putBoolean("PLATFORM_Test_ContentTypes", false);
	}

	@Override
	public int getLRULimit() {
		// Value resolution order: instance, default, preset
		final IScopeContext[] contexts = new IScopeContext[] { new InstanceScope(), new DefaultScope() };

		return Platform.getPreferencesService().getInt(qualifier, "LRU_Limit", 6, contexts);
	}

	@Override
	public void setLRULimit(int limit) {
		this.instancePrefs.putInt("LRU_Limit", limit);
		flush();
	}

	@Override
	public boolean isPlatformResourcesContentTypesTestEnabled() {
		final IScopeContext[] contexts = new IScopeContext[] { new InstanceScope(), new DefaultScope() };

		return Platform.getPreferencesService().getBoolean(qualifier, 
				"PLATFORM_Test_ContentTypes",
				false, contexts);
	}

	@Override
	public void setPlatformResourcesContentTypesTestEnabled(boolean testEnabled) {
		this.instancePrefs.putBoolean("PLATFORM_Test_ContentTypes", testEnabled);
		flush();
	}
	
	private void flush() {
		try {
			this.instancePrefs.flush();
		} catch (BackingStoreException e) {
			throw new ModelManagerRuntimeException("Unable to save model manger's preferences", e);
		}
	}

	@Override
	public IEclipsePreferences getPreferences() {
		return instancePrefs;
	}
	
}
