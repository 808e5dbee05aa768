package com.mia.itmf.modelmanager.core.internal;

import com.mia.itmf.modelmanager.core.internal.preference.ModelManagerPreferences;

import org.eclipse.core.runtime.Plugin;
import org.osgi.framework.BundleContext;

/**
 * Activator of the model manager core plug-in.
 */
public class Activator extends Plugin {

	/**
	 * Unique instance of this activator.
	 */
	private static Activator plugin;

	@Override
	public void start(final BundleContext bundleContext) throws Exception {
		super.start(bundleContext);
		plugin = this;
		new ModelManagerPreferences().initDefaultPreferences();
	}

	@Override
	public void stop(final BundleContext bundleContext) throws Exception {
		plugin = null;
		super.stop(bundleContext);
	}

	/**
	 * Returns the unique instance of this activator.
	 * @return the unique instance of this activator
	 */
	public static Activator getDefault() {
		return plugin;
	}
}
