/*
 * Converts from tmp:/ to platform:/resource by adding the root objects of the input resource to
 * the output resource; copies are added, so the input keeps its objects.
 */
package com.mia.itmf.modelmanager.core.internal;

import com.mia.itmf.modelmanager.core.IModelManagerConverter;
import com.mia.itmf.modelmanager.core.ModelManagerConstants;

import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.util.EcoreUtil;

public class TmpToPlatformResourceConverter implements IModelManagerConverter {

	public String getProtocolFrom() {
		return ModelManagerConstants.TMP_PROTOCOL;
	}

	public String getProtocolTo() {
		return ModelManagerConstants.RES_PROTOCOL;
	}

	public void convert(Resource inResource, Resource outResource) {
		outResource.getContents().addAll(EcoreUtil.copyAll(inResource.getContents()));		
	}

}
