/*
 * Stand-in for the EMF Facet file utility of the same name, which no package registry serves.
 * Only the member the ITM-Factory plug-ins call: the text of an entry of a bundle.
 */
package org.eclipse.emf.facet.util.core.internal.exported;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.osgi.framework.Bundle;

public final class FileUtils {

	private FileUtils() {
		// static members only
	}

	/**
	 * Returns the text (UTF-8) of the given entry of the bundle.
	 * @param bundle the bundle holding the entry
	 * @param path the path of the entry in the bundle
	 * @return the text of the entry, null when the bundle has no such entry
	 * @throws IOException if the entry cannot be read
	 */
	public static String getFileContents(final Bundle bundle, final String path) throws IOException {
		String result = null;
		final URL entry = bundle.getEntry(path);
		if (entry != null) {
			try (InputStream stream = entry.openStream()) {
				result = new String(stream.readAllBytes(), StandardCharsets.UTF_8);
			}
		}
		return result;
	}
}
