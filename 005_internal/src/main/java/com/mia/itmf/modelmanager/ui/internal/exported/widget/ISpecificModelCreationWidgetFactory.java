package com.mia.itmf.modelmanager.ui.internal.exported.widget;

import org.eclipse.jface.action.MenuManager;
import org.eclipse.swt.widgets.Composite;

/**
 * This widget factory is able to create a specific widget which allows to
 * create a model
 * 
 * 
 */
public interface ISpecificModelCreationWidgetFactory {

	/**
	 * 
	 * @param parent
	 *            the parent of the creation widget
	 * @param uri
	 *            the initial URI entered into the creation widget
	 * @param menuManager
	 *            the contextual menu to fill
	 * @return the newly created creation widget
	 */
	ISpecificModelCreationWidget createWidget(Composite parent, MenuManager menuManager, String uri);

	/**
	 * 
	 * @param parent
	 *            the parent of the creation widget
	 * @param menuManager
	 *            the contextual menu to fill
	 * @return the newly created creation widget
	 */
	ISpecificModelCreationWidget createWidget(Composite parent, MenuManager menuManager);

	/**
	 * 
	 * @return the model type name managed
	 */
	String getLabel();

	/**
	 * 
	 * @return a description of the widget
	 */
	String getDescription();

	/**
	 * This is the scheme of the URI managed that will help to identify if the
	 * widget may be able to manage some {@link URI}s.
	 * 
	 * @return the scheme protocol managed by this factory
	 */
	String getManagedProtocol();
}
