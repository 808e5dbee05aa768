/*
 * Labels URIs by the text after the first slash of their string form and takes their icons from
 * the workbench editor registry, leaving other elements to ModelManagerLabelProvider.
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
 * A label provider labelling URIs by their string form after the first separator.
 */
public class TmpLabelProvider extends ModelManagerLabelProvider {

	/**
	 * Number of separators to trim.
	 */
	private static final int NB_SEP_TRIM = 2;

	@Override
	protected String getTextForUriElement(final URI uri, final String root) {
		// The limit of 2 splits only at the first slash, so "tmp:/dir/a.xmi" yields "dir/a.xmi";
		// the root argument is ignored.
		return uri.toString().split("/", NB_SEP_TRIM)[1]; //$NON-NLS-1$
	}

	@Override
	public Image getImage(final Object element) {
		Image result = null;
		if (element instanceof URI) {
			final URI uri = (URI) element;
			final IWorkbench workbench = PlatformUI.getWorkbench();
			final IEditorRegistry editorRegistry = workbench
					.getEditorRegistry();
			final ImageDescriptor imageDescriptor = editorRegistry
					.getImageDescriptor(uri.toString());
			result = getCachedImage(imageDescriptor);
		} else {
			result = super.getImage(element);
		}
		return result;
	}

}
