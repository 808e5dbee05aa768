package com.mia.itmf.lm.core.internal;

import java.io.IOException;
import java.net.URL;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.eclipse.core.runtime.FileLocator;
import org.eclipse.core.runtime.Plugin;
import org.osgi.framework.Bundle;
import org.osgi.framework.BundleContext;
import org.osgi.framework.FrameworkUtil;

/**
 * Activator for the plugin declaring the core of the license manager. Defines the
 * root plugin.
 *
 */
public class Activator extends Plugin {

	/**
	 * Unique instance of this activator.
	 */
	private static Activator plugin;



	/*
	 * (non-Javadoc)
	 * @see org.eclipse.core.runtime.Plugin#start(org.osgi.framework.BundleContext)
	 */
	public void start(BundleContext bundleContext) throws Exception {
		// The static instance is set only after the parent start succeeds.
		super.start(bundleContext);
		plugin = this;
	}
	
	/*
	 * (non-Javadoc)
	 * @see org.eclipse.core.runtime.Plugin#stop(org.osgi.framework.BundleContext)
	 */
	public void stop(BundleContext bundleContext) throws Exception {
		// Cleared before the parent stop, so getDefault() returns null while stopping and after.
		plugin = null;
		super.stop(bundleContext);
	}
	
	/**
	 * Returns the unique instance of this activator.
	 * @return the unique instance of this activator
	 */
	public static Plugin getDefault() {
		return plugin;
	}
	
	/**
	 * Loads a runtime resource.
	 * @param relativePath relative path to the resource
	 * @return the resource, or <code>null</code> if it's unavailable
	 */
	public static URL getRuntimeResource(final String relativePath) {
		URL result = null;
		try {
			// The bundle is found from the class, so this works even when getDefault() is null.
			final Bundle bundle = FrameworkUtil.getBundle(Activator.class);
			final URL url = bundle.getResource("resources/" + relativePath); //$NON-NLS-1$
			if (url != null) {
				// Resolves bundle-internal URLs into a form that FileLocator can later turn into a
				// file.
				result = FileLocator.resolve(url);
			}
		}
		catch (IOException e) {
			// An IO failure is logged and gives null, the same result as a missing resource.
			Logger.getLogger(Activator.class.getSimpleName()).log(Level.SEVERE, e.getMessage(), e);
		}
		return result;
	}
}
