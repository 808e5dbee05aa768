package com.mia.itmf.modelmanager.core.internal.exported;

import com.mia.itmf.modelmanager.core.IModelManager;
import com.mia.itmf.modelmanager.core.IModelManagerConnector;

/**
 * See {@link IModelManager}
 * <p>
 * Adds the ability to register connectors that work with the model manager to
 * provide model loading and saving functions across several different
 * protocols.
 */
public interface IInternalModelManager extends IModelManager {
	
	/**
	 * Return the currently installed connector for a registered protocol,
	 * returns null if no connector installed at this time.
	 * @param protocol
	 *            the protocol
	 * @return the connector for the protocol, or null
	 */
	public IModelManagerConnector getConnector(String protocol);

	
}
