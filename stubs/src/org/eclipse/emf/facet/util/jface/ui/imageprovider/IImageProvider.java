/*
 * Stand-in for the EMF Facet interface of the same name, which no package registry serves.
 * Only the member the ITM-Factory plug-ins call.
 */
package org.eclipse.emf.facet.util.jface.ui.imageprovider;

import org.eclipse.jface.resource.ImageDescriptor;

public interface IImageProvider {

	/**
	 * @param path the path of the image in the plug-in's bundle
	 * @return the descriptor of that image (the missing-image descriptor when there is none)
	 */
	ImageDescriptor createImageDescriptor(String path);
}
