/*
 * Stand-in for the EMF Facet utility of the same name, which no package registry serves.
 * Only the members the ITM-Factory plug-ins call: each writes an error (or warning) status to the given
 * plug-in's log.
 */
package org.eclipse.emf.facet.util.core;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Plugin;
import org.eclipse.core.runtime.Status;

public final class Logger {

	private Logger() {
		// static members only
	}

	public static void logError(final Throwable throwable, final Plugin plugin) {
		logError(throwable, throwable.getMessage(), plugin);
	}

	public static void logError(final Throwable throwable, final String message, final Plugin plugin) {
		final String symbolicName = plugin.getBundle().getSymbolicName();
		plugin.getLog().log(new Status(IStatus.ERROR, symbolicName, message, throwable));
	}

	public static void logWarning(final Throwable throwable, final Plugin plugin) {
		final String symbolicName = plugin.getBundle().getSymbolicName();
		plugin.getLog().log(new Status(IStatus.WARNING, symbolicName, throwable.getMessage(), throwable));
	}
}
