package com.mia.itmf.lm.core.internal;

import java.io.File;
import java.net.URL;

import org.eclipse.core.runtime.Platform;

/**
 * This class should not be directly called. It should use the class
 * LmDllUtils. It defines the real implementation for the Dll which 
 * should be kept grouped. In particular, the library used to validate
 * certificates is defined at the same place.
 *
 */
public final class InternalLmDllUtils {

	/**
	 * Private constructor.
	 */
	private InternalLmDllUtils() {
		// Nothing to do.
	}
	
	/**
	 * If the OS is Windows, returns the library used for certificate validation. Such file
	 * is located within the plugin as a resource, in the directory resources/lm.
	 * @return the dll if its file exists under Windows, null otherwise.
	 * If not null, the dll located on the disc and the physical file can be loaded.
	 */
	public static File getCSAPI() {
		File result = null;
		
		if (Platform.getOS().equals(Platform.OS_WIN32)) {
			// Load the resource from the plugin directory LM.
			final URL lmDirURL = Activator.getRuntimeResource("lm");
			// A null path, from a missing resource, makes the File below resolve relative to the
			// working directory.
			final File path = FilesUtil.convertUrlToFile(lmDirURL);
			final File csapiDLL = new File(path, "csapi.dll");
			// Check the file existence.
			if (csapiDLL.isFile()) {
				result = csapiDLL;
			}
		}
		
		return result;
	}
	
	/**
	 * If the OS is Windows, returns the GAP library located within the plugin
	 * resources, in the directory resources/lm.
	 * @return the dll if its file exists under Windows, null otherwise.
	 */
	public static File getGAP() {
		File result = null;
		
		// Same lookup as getCSAPI, for the other library in the same directory.
		if (Platform.getOS().equals(Platform.OS_WIN32)) {
			// Load the resource from the plugin directory LM.
			final URL lmDirURL = Activator.getRuntimeResource("lm");
			final File path = FilesUtil.convertUrlToFile(lmDirURL);
			final File gapDLL = new File(path, "Gap.dll");
			// Check the file existence.
			if (gapDLL.isFile()) {
				result = gapDLL;
			}
		}
		
		return result;
	}
}
