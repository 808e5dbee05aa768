package com.mia.itmf.modelmanager.ui.internal;

import org.eclipse.ui.plugin.AbstractUIPlugin;
import org.osgi.framework.BundleContext;

/**
 * Activator of the plug-in holding the Model Manager view, its commands, dialogs and preference
 * page.
 */
public class Activator extends AbstractUIPlugin {

	/**
	 * Unique instance of this activator.
	 */
	private static Activator plugin;

	@Override
	public void start(final BundleContext bundleContext) throws Exception {
		super.start(bundleContext);
		plugin = this;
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
