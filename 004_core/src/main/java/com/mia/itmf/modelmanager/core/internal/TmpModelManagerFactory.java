/*
 * Creates a TmpModelManager bound to the given resource set and does no other work.
 */
package com.mia.itmf.modelmanager.core.internal;

import com.mia.itmf.modelmanager.core.IModelManagerConnector;
import com.mia.itmf.modelmanager.core.IModelManagerConnectorFactory;
import com.mia.itmf.modelmanager.core.exception.ModelManagerException;

import org.eclipse.emf.ecore.resource.ResourceSet;

public class TmpModelManagerFactory implements IModelManagerConnectorFactory {

	public IModelManagerConnector createConnector(ResourceSet resourceSet) throws ModelManagerException {
		return new TmpModelManager(resourceSet);
	}

}
