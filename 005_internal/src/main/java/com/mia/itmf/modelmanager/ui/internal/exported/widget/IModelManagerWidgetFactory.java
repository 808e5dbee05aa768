package com.mia.itmf.modelmanager.ui.internal.exported.widget;

import com.mia.itmf.modelmanager.ui.internal.widget.ModelManagerWidgetFactory;

import java.util.List;
import java.util.Map;

import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;

public interface IModelManagerWidgetFactory {

	public static final IModelManagerWidgetFactory DEFAULT = new ModelManagerWidgetFactory();

	/**
	 * Create a new model manager
	 * @param parent
	 *            the parent of the model manager
	 * @return the newly created model manager
	 */
	IModelManagerWidget createWidget(final Composite parent);

	/**
	 * Create a new model manager
	 * 
	 * @param parent
	 *            the parent of the model manager
	 * @param currentDisplay
	 *            the display on which the model manager must be created
	 * @return the newly created model manager
	 */
	IModelManagerWidget createWidget(final Composite parent, final Display currentDisplay);

	/**
	 * Create a creation widget for a resource
	 * 
	 * @param parent
	 *            the parent of the creation widget
	 * @param uri
	 *            the initial URI entered into the creation widget
	 * @param uriSchemes
	 *            the URI prefix managed by the creation widget
	 * @return the newly created creation widget
	 */
	IModelCreationWidget createCreationWidget(final Composite parent, String uri,
			Map<ISpecificModelCreationWidgetFactory, String> uriSchemes);

	/**
	 * Create a creation widget for a resource
	 * 
	 * @param parent
	 *            the parent of the creation widget
	 * @param uri
	 *            the initial URI entered into the creation widget
	 * @param uriSchemes
	 *            the URI prefix managed by the creation widget
	 * @param currentDisplay
	 *            the display on which the model manager must be created
	 * @return the newly created creation widget
	 */
	IModelCreationWidget createCreationWidget(final Composite parent, String uri,
			Map<ISpecificModelCreationWidgetFactory, String> uriSchemes, final Display currentDisplay);

	/**
	 * Create a creation widget for a resource
	 * 
	 * @param parent
	 *            the parent of the creation widget
	 * @param extensions
	 *            the list of valid URI format
	 * @param uri
	 *            the initial URI entered into the creation widget
	 * @return the newly created creation widget
	 */
	ISaveAsResourceWidget createSaveAsResourceWidget(Composite parent, List<String> extensions, final String uri);

	/**
	 * Create a creation widget for a resource
	 * 
	 * @param parent
	 *            the parent of the creation widget
	 * @param extensions
	 *            the list of valid URI format
	 * @param uri
	 *            the initial URI entered into the creation widget
	 * @param currentDisplay
	 *            the display on which the model manager must be created
	 * @return the newly created creation widget
	 */
	ISaveAsResourceWidget createSaveAsResourceWidget(Composite parent, List<String> extensions, final String uri,
			Display currentDisplay);
}
