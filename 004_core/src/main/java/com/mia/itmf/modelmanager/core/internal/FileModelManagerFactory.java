/*
 * Builds the file-protocol connector. Each call returns a new FileModelManager bound to the given
 * resource set, so connectors made for different sets share no listeners.
 */
package com.mia.itmf.modelmanager.core.internal;

import com.mia.itmf.modelmanager.core.IModelManagerConnector;
import com.mia.itmf.modelmanager.core.IModelManagerConnectorFactory;
import com.mia.itmf.modelmanager.core.exception.ModelManagerException;

import org.eclipse.emf.ecore.resource.ResourceSet;

/**
 * Factory pattern of the fileModelManager.
 * 
 */
public class FileModelManagerFactory implements IModelManagerConnectorFactory {

    /**
     * {@inheritDoc}
     */
    public IModelManagerConnector createConnector(ResourceSet resourceSet)
            throws ModelManagerException {
        return new FileModelManager(resourceSet);
    }

}
