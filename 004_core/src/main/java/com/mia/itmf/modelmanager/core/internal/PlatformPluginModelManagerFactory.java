/*
 * Connector factory of the kind the model manager instantiates from its connector extension point;
 * createConnector wraps the shared resource set it receives in a new plug-in URI connector.
 */
package com.mia.itmf.modelmanager.core.internal;

import com.mia.itmf.modelmanager.core.IModelManagerConnector;
import com.mia.itmf.modelmanager.core.IModelManagerConnectorFactory;
import com.mia.itmf.modelmanager.core.exception.ModelManagerException;

import org.eclipse.emf.ecore.resource.ResourceSet;

public class PlatformPluginModelManagerFactory implements IModelManagerConnectorFactory {

    @Override
    public IModelManagerConnector createConnector(ResourceSet resourceSet)
            throws ModelManagerException {
        return new PlatformPluginModelManager(resourceSet);
    }

}
