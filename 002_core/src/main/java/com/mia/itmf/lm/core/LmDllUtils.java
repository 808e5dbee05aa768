package com.mia.itmf.lm.core;

import com.mia.itmf.lm.core.internal.InternalLmDllUtils;
import com.mia.itmf.lm.core.internal.gap.jni.Gap;

import java.io.File;

/**
 * Utilities to handle dynamic library files of the Licence Manager
 * located in the plugin resources.
 *
 */
public final class LmDllUtils {

	
	/**
	 * Only static helpers are offered, so no instance is ever needed.
	 */
	private LmDllUtils() {
	}

	
	/**
	 * If the OS is Windows, returns the library used for certificate validation. Such file
	 * is located within the plugin as a resource, in the directory resources/lm.
	 * @return the dll if its file exists under Windows, null otherwise.
	 * If not null, the dll located on the disc and the physical file can be loaded.
	 * @see #getLicenceText()
	 */
	public static File getCSAPI() {
		// Returns null on any OS other than Windows, or when the file is not present in the plugin
		// resources.
		return InternalLmDllUtils.getCSAPI();
	}
	
	/**
	 * Returns the text on the license for the current running application.
	 * @return the license text
	 */
	public static String getLicenceText() {
		// Delegates to the Gap class, so using this method needs that class and its native library
		// to be available.
		return Gap.getLicenceText();
	}
}
