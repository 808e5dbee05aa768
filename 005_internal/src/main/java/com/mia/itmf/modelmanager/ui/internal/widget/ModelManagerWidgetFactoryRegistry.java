/*
 * Reads the widget extension point once, when constructed, and turns each contributed
 * configuration element into a factory object kept for later lookup. Elements named
 * existingModelsDisplayingWidget become tab widget factories, and every other element becomes a
 * model creation widget factory. The shared DEFAULT instance is built while the class initializes,
 * so the activator and the extension registry must be ready before anything touches this class.
 * The getters hand out the internal lists themselves, so every caller sees and shares the same
 * objects.
 */
package com.mia.itmf.modelmanager.ui.internal.widget;

import com.mia.itmf.modelmanager.ui.internal.Activator;
import com.mia.itmf.modelmanager.ui.internal.exception.ModelManagerRuntimeException;
import com.mia.itmf.modelmanager.ui.internal.exported.widget.IModelManagerTabWidgetFactory;
import com.mia.itmf.modelmanager.ui.internal.exported.widget.ISpecificModelCreationWidgetFactory;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IExtension;
import org.eclipse.core.runtime.IExtensionPoint;
import org.eclipse.core.runtime.IExtensionRegistry;
import org.eclipse.core.runtime.Platform;
import org.eclipse.emf.facet.util.core.Logger;
import org.eclipse.osgi.util.NLS;

public class ModelManagerWidgetFactoryRegistry {
	
	/**
	 * The extension point id is the bundle's symbolic name with ".widget" appended, so a bundle
	 * named x.y reads extension point x.y.widget.
	 */
	private static final String WIDGET_EXT_PT =
			Activator.getDefault().getBundle().getSymbolicName() + ".widget"; //$NON-NLS-1$
	
	private static final String CLASS = "class"; //$NON-NLS-1$
	
	private static final String CFG_ELT_NAME =
			"existingModelsDisplayingWidget"; //$NON-NLS-1$

	/**
	 * Built eagerly, so a missing extension point makes the exception below surface when this
	 * class is first initialized.
	 */
	public static final ModelManagerWidgetFactoryRegistry DEFAULT =
			new ModelManagerWidgetFactoryRegistry();

	private final List<IModelManagerTabWidgetFactory> managerWFactories = new ArrayList<IModelManagerTabWidgetFactory>();
	
	private final List<ISpecificModelCreationWidgetFactory> creationWFactories = new ArrayList<ISpecificModelCreationWidgetFactory>();

	public ModelManagerWidgetFactoryRegistry() {
		final IExtensionRegistry registry = Platform.getExtensionRegistry();
		final IExtensionPoint widgetExtPt = registry.getExtensionPoint(WIDGET_EXT_PT);
		// A null extension point means no such point is declared, and the registry cannot be built
		// at all.
		if (widgetExtPt == null) {
			final String message = NLS.bind("The extension point {0} is not declared.", WIDGET_EXT_PT); //$NON-NLS-1$
			throw new ModelManagerRuntimeException(message);
		}
		
		for (final IExtension ext : widgetExtPt.getExtensions()) {
			for (final IConfigurationElement configElt : ext
					.getConfigurationElements()) {

				// Only an exact name match goes to the tab list; any other element name, whatever
				// it is, is treated as a creation widget factory.
				if (configElt.getName().equals(CFG_ELT_NAME)) {
					IModelManagerTabWidgetFactory tabFactory;
					try {
						// The "class" attribute names the class that the registry instantiates.
						tabFactory = (IModelManagerTabWidgetFactory) configElt.createExecutableExtension(CLASS);
						managerWFactories.add(tabFactory);
					} catch (CoreException e) {
						// A contribution that fails to load is logged and skipped, so the
						// remaining extensions are still read.
						Logger.logError(e, Activator.getDefault());
					}
				} else {

					ISpecificModelCreationWidgetFactory creationFactory;
					try {
						creationFactory = (ISpecificModelCreationWidgetFactory) configElt.createExecutableExtension(CLASS);
						creationWFactories.add(creationFactory);
					} catch (CoreException e) {
						Logger.logError(e, Activator.getDefault());
					}
				}
			}
		}
	}

	/**
	 * The order follows the order in which the extension registry returned extensions and
	 * elements.
	 */
	public List<IModelManagerTabWidgetFactory> getFactories() {
		return managerWFactories;
	}
	
	public List<ISpecificModelCreationWidgetFactory> getCreationWFactories() {
		return creationWFactories;
	}
}
