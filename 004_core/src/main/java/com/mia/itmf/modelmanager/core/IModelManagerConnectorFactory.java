package com.mia.itmf.modelmanager.core;

import com.mia.itmf.modelmanager.core.exception.ModelManagerException;

import org.eclipse.emf.ecore.resource.ResourceSet;

/**
 * Factory for the creation of a specific connector.
 * 
 */
public interface IModelManagerConnectorFactory {

    /**
     * 
     * Creates a new instance of a connector.
     * 
     * @return A new connector (never <code>null</code>).
     */
    public IModelManagerConnector createConnector(ResourceSet resourceSet)
            throws ModelManagerException;

}
