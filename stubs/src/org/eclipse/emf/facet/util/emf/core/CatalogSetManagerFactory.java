/*
 * Stand-in for the EMF Facet catalog set manager factory, which no package registry serves:
 * the implementation behind ICatalogSetManagerFactory.DEFAULT.
 */
package org.eclipse.emf.facet.util.emf.core;

import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Platform;
import org.eclipse.core.runtime.Status;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.resource.ResourceSet;

class CatalogSetManagerFactory implements ICatalogSetManagerFactory {

	private static final String EXTENSION_POINT = "com.mia.itmf.stubs.catalog"; //$NON-NLS-1$

	@Override
	public void createICatalogSetManager(final ResourceSet resourceSet) {
		for (IConfigurationElement element : Platform.getExtensionRegistry()
				.getConfigurationElementsFor(EXTENSION_POINT)) {
			final String path = element.getContributor().getName() + '/' + element.getAttribute("file"); //$NON-NLS-1$
			final URI uri = URI.createPlatformPluginURI(path, true);
			try {
				resourceSet.getResource(uri, true);
			} catch (RuntimeException e) {
				// EMF leaves the failed resource in the set: take it out again
				resourceSet.getResources().remove(resourceSet.getResource(uri, false));
				Platform.getLog(CatalogSetManagerFactory.class).log(new Status(IStatus.ERROR,
						"com.mia.itmf.stubs", "Cannot load the catalog model " + uri, e)); //$NON-NLS-1$ //$NON-NLS-2$
			}
		}
	}
}
