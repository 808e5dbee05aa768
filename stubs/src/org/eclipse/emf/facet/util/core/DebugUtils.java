/*
 * Stand-in for the EMF Facet utility of the same name, which no package registry serves.
 * Only the members the ITM-Factory plug-ins call: a plug-in's debug switch is its
 * "<symbolic name>/debug" tracing option, and each debug call prints the calling method (and the
 * message) to the standard output when the given switch is on.
 */
package org.eclipse.emf.facet.util.core;

import org.eclipse.core.runtime.Platform;
import org.eclipse.core.runtime.Plugin;

public final class DebugUtils {

	private DebugUtils() {
		// static members only
	}

	public static boolean getDebugStatus(final Plugin plugin) {
		final String option = plugin.getBundle().getSymbolicName() + "/debug"; //$NON-NLS-1$
		return Boolean.parseBoolean(Platform.getDebugOption(option));
	}

	public static void debug(final boolean debug) {
		if (debug) {
			System.out.println(caller());
		}
	}

	public static void debug(final boolean debug, final String message) {
		if (debug) {
			System.out.println(caller() + ": " + message); //$NON-NLS-1$
		}
	}

	private static String caller() {
		return StackWalker.getInstance()
				.walk(frames -> frames.filter(frame -> !frame.getClassName().equals(DebugUtils.class.getName()))
						.findFirst())
				.map(frame -> frame.getClassName() + '.' + frame.getMethodName() + '(' + frame.getLineNumber() + ')')
				.orElse(""); //$NON-NLS-1$
	}
}
