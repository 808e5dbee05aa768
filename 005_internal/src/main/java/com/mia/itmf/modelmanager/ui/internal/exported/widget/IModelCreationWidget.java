package com.mia.itmf.modelmanager.ui.internal.exported.widget;

import org.eclipse.core.runtime.IAdaptable;

public interface IModelCreationWidget extends IAdaptable {

    /**
     * Select a type of model
     * 
     * @param typeName
     *            the name of the model type
     * @return the tab widget opened for the given type of model
     */
    ISpecificModelCreationWidget selectConnector(final String typeName);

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
