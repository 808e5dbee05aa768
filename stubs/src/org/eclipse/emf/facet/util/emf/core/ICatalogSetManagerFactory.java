/*
 * Stand-in for the EMF Facet catalog set manager factory, which no package registry serves.
 * Only the member the ITM-Factory plug-ins call: it loads into the given resource set every model
 * file that installed plug-ins declare to the extension point com.mia.itmf.stubs.catalog, each as
 * a platform:/plugin/<bundle>/<path> URI.
 */
package org.eclipse.emf.facet.util.emf.core;

import org.eclipse.emf.ecore.resource.ResourceSet;

public interface ICatalogSetManagerFactory {

	ICatalogSetManagerFactory DEFAULT = new CatalogSetManagerFactory();

	/**
	 * Loads every declared model file into the given resource set (files already there are kept,
	 * files that cannot be read are logged and left out).
	 */
	void createICatalogSetManager(ResourceSet resourceSet);
}
