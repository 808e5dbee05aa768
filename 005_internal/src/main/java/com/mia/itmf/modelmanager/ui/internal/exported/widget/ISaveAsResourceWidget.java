package com.mia.itmf.modelmanager.ui.internal.exported.widget;

import com.mia.itmf.modelmanager.core.exception.ModelManagerException;

import org.eclipse.core.runtime.IAdaptable;

public interface ISaveAsResourceWidget extends IAdaptable {

	/**
	 * Select a type of model
	 * 
	 * @param typeName
	 *            the name of the model type
	 * @return the tab widget opened for the given type of model
	 * @throws ModelManagerException
	 *             if an error occurs when selecting the new connector
	 * 
	 */
	ISpecificModelCreationWidget selectConnector(final String typeName) throws ModelManagerException;

	/**
	 * 
	 * @return the currently entered URI
	 */
	String getURI();

	/**
	 * set the currently entered URI
	 */
	void setUri(final String uri);

	/**
	 * Add a listener to know if the current uri or the selected tab is changed
	 */
	void addListener(Runnable runnable);

	/**
	 * Remove a listener to know if the current uri or the selected tab is
	 * changed
	 */
	void removeListener(Runnable runnable);
}
