package com.mia.itmf.modelmanager.ui.internal.exported.widget;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.swt.widgets.Control;

/**
 * This widget allows to create a model. This widget is part of
 * {@link IModelCreationWidget}
 * 
 * 
 */
public interface ISpecificModelCreationWidget extends IAdaptable {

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
	 * 
	 * @return the control associated to the swt widget
	 */
	Control getControl();

	/**
	 * Add a listener to know if the current uri is changed
	 */
	void addListener(Runnable runnable);

	/**
	 * Remove a listener to know if the current uri is changed
	 */
	void removeListener(Runnable runnable);

	/**
	 * Notify the listeners of this widget that the current url has changed
	 */
	void notifyListeners();
}
