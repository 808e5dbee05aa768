package com.mia.itmf.modelmanager.ui.internal.exported.widget;

import org.eclipse.emf.common.util.URI;
import org.eclipse.swt.widgets.Control;

/**
 * This widget is used to present a tabulation which shows information of a
 * particular model manager.
 * 
 * 
 * @see IModelManagerTabWidgetFactory
 */
public interface ITabModelManagerWidget {

	/**
	 * 
	 * @return the URI of the currently selected object
	 */
	URI getSelectedURI();

	/**
	 * 
	 * @return the underlying SWT widget
	 */
	public Control getControl();

	/**
	 * select the uri in this tabulation
	 * 
	 * @param uri
	 *            the uri to select
	 */
	void select(URI uri);

	/**
	 * select the uris in this tabulation
	 * 
	 * @param uris
	 *            the uris to select
	 */
	void select(URI[] uris);

	/**
	 * This method allows to get specific adapters
	 * 
	 * @param adapterType
	 *            the adapter to return
	 * @return the adapter managed by this widget
	 */
	<T> T adapt(Class<T> adapterType);

	/**
	 * This method allows to filter or not the loaded resources
	 */
	void filterLoadedResources(boolean filterLoadedResources);
}
