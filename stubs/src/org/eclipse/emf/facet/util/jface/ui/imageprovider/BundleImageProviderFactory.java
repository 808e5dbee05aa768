/*
 * Part of the stand-in for the EMF Facet image providers (see IImageProviderFactory): the
 * images of a plug-in, looked up in its bundle.
 */
package org.eclipse.emf.facet.util.jface.ui.imageprovider;

import org.eclipse.core.runtime.FileLocator;
import org.eclipse.core.runtime.Path;
import org.eclipse.core.runtime.Plugin;
import org.eclipse.jface.resource.ImageDescriptor;

class BundleImageProviderFactory implements IImageProviderFactory {

	public IImageProvider createIImageProvider(final Plugin plugin) {
		return new IImageProvider() {
			public ImageDescriptor createImageDescriptor(final String path) {
				return ImageDescriptor.createFromURL(FileLocator.find(plugin.getBundle(), new Path(path), null));
			}
		};
	}
}
