package com.mia.itmf.modelmanager.ui.internal.exported.widget;

import com.mia.itmf.modelmanager.core.exception.ModelManagerException;
import com.mia.itmf.util.jface.ui.IMenuManagerProvider;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.emf.common.util.URI;
import org.eclipse.jface.viewers.ISelectionProvider;

/**
 * This widget presents the model manager widget
 * 
 * 
 * @see IModelManagerWidgetFactory
 */
public interface IModelManagerWidget extends IAdaptable, ISelectionProvider, IMenuManagerProvider {

    /**
     * 
     * @return the name of the current type of model that is selected
     */
    String getSelectedConnectorName();

    /**
     * Select a type of model
     * 
     * @param connectorName
     *            the name of the model type
     * @return the tab widget opened for the given type of model
     * @throws ModelManagerException
     *             if an error occurs when resource type is change
     */
    ITabModelManagerWidget selectConnector(final String connectorName) throws ModelManagerException;

    /**
     * 
     * @return the URI of the selected resource of the current tab
     */
    URI getSelectedURI();

    /**
     * select the described resource
     * 
     * @param uri
     *            the uri to select
     */
    void select(URI uri);

    /**
     * This method allows to filter or not the loaded resources
     */
    void filterLoadedResources(boolean filterLoadedResources);
}
