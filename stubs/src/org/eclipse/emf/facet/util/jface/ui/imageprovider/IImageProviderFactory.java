/*
 * Stand-in for the EMF Facet interface of the same name, which no package registry serves.
 * Only the members the ITM-Factory plug-ins call: DEFAULT makes the image provider of a plug-in.
 */
package org.eclipse.emf.facet.util.jface.ui.imageprovider;

import org.eclipse.core.runtime.Plugin;

public interface IImageProviderFactory {

	IImageProviderFactory DEFAULT = new BundleImageProviderFactory();

	/**
	 * @param plugin the plug-in whose bundle holds the images
	 * @return a provider of the images of that bundle
	 */
	IImageProvider createIImageProvider(Plugin plugin);
}
