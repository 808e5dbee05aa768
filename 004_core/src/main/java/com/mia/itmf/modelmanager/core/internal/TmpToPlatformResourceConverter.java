/*
 * Converts from tmp:/ to platform:/resource by adding the root objects of the input resource to
 * the output resource; the objects themselves are added, not copies.
 */
package com.mia.itmf.modelmanager.core.internal;

import com.mia.itmf.modelmanager.core.IModelManagerConverter;

import org.eclipse.emf.ecore.resource.Resource;

public class TmpToPlatformResourceConverter implements IModelManagerConverter {

	public String getProtocolFrom() {
		return "tmp:/";
	}

	public String getProtocolTo() {
		return "platform:/resource";
	}

	public void convert(Resource inResource, Resource outResource) {
		outResource.getContents().addAll(inResource.getContents());		
	}

}
