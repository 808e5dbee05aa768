package com.mia.itmf.modelmanager.ui.internal.exported.widget;

import org.eclipse.emf.common.util.URI;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.viewers.ILabelProvider;
import org.eclipse.swt.widgets.Composite;

/**
 * This class allows to create a new {@link ITabModelManagerWidget}
 * 
 * 
 */
public interface IModelManagerTabWidgetFactory {

	/**
	 * create a new {@link ITabModelManagerWidget}
	 * 
	 * @param parent
	 *            the parent of the widget
	 * @param managerDependantContextualMenu
	 *            the main model manager contextual menu
	 * @return a newly created widget that can be added in the model manager
	 */
	ITabModelManagerWidget createWidget(Composite parent, MenuManager managerDependantContextualMenu);

	/**
	 * 
	 * @return the name of the connector created by this factory
	 */
	String getLabel();

	/**
	 * 
	 * @return the description of the connector created by this factory
	 */
	String getDescription();

	/**
	 * Filter on URI, return true if this factory can manage the given URI.
	 * 
	 * @param resource
	 *            the URI to check
	 * @return true if this factory can manage the given URI
	 */
	boolean isApplicableFor(URI resource);

	/**
	 * Returns the corresponding label provider
	 * 
	 * @return a label provider managing the creation widget type
	 */
	ILabelProvider getLabelProvider();
}
