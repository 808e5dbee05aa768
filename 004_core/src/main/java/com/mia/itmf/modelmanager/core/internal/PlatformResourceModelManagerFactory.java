/*
 * Creates a PlatformResourceModelManager for the given resource set, so each call scans the
 * workspace and registers another change listener.
 */
package com.mia.itmf.modelmanager.core.internal;

import com.mia.itmf.modelmanager.core.IModelManagerConnector;
import com.mia.itmf.modelmanager.core.IModelManagerConnectorFactory;
import com.mia.itmf.modelmanager.core.exception.ModelManagerException;

import org.eclipse.emf.ecore.resource.ResourceSet;

public class PlatformResourceModelManagerFactory implements IModelManagerConnectorFactory {

	public IModelManagerConnector createConnector(ResourceSet resourceSet) throws ModelManagerException {
		return new PlatformResourceModelManager(resourceSet);
	}

}
