/*
 * Supplies tree text and icons for platform URIs. A platform URI is labelled with its path inside
 * the owning plugin, and a platform-plugin URI gets its icon from the workbench editor registry.
 * Other elements are handled by ModelManagerLabelProvider.
 */
package com.mia.itmf.modelmanager.ui.internal.widget.tab.rendering;

import com.mia.itmf.modelmanager.ui.internal.widget.ModelManagerLabelProvider;

import org.eclipse.emf.common.util.URI;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.swt.graphics.Image;
import org.eclipse.ui.IEditorRegistry;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.PlatformUI;

/**
 * A label provider for platform plugins URI.
 */
public class PlatformPluginLabelProvider extends ModelManagerLabelProvider {

	/**
	 * Number of separators to trim.
	 */
	private static final int NB_SEP_TRIM = 3;

	@Override
	protected String getTextForUriElement(final URI uri, String root) {
		// Non-platform URIs keep the root text passed in by the caller.
		String result = root;
		// A platform string such as "/my.plugin/model/a.ecore" splits with limit 3 into "",
		// "my.plugin" and "model/a.ecore", and the limit keeps any later slashes inside the third
		// part.
		if (uri.isPlatform()) {
			// drop the leading separator and the plugin id, keep the path inside the plugin
			result = uri.toPlatformString(true).split("/", NB_SEP_TRIM)[2]; //$NON-NLS-1$
		}
		return result;
	}

	@Override
	public Image getImage(final Object element) {
		Image result = null;
		if (element instanceof URI) {
			final URI uri = (URI) element;
			// Only platform-plugin URIs get an icon here; any other URI, including a
			// platform-resource one, leaves the result null.
			if (uri.isPlatformPlugin()) {
				final IWorkbench workbench = PlatformUI.getWorkbench();
				final IEditorRegistry editorRegistry = workbench
						.getEditorRegistry();
				final ImageDescriptor imageDescriptor = editorRegistry
						.getImageDescriptor(uri.toPlatformString(true));
				result = getCachedImage(imageDescriptor);
			}
		} else {
			result = super.getImage(element);
		}
		return result;
	}

}
