package com.mia.itmf.modelmanager.core.utils;

import com.mia.itmf.modelmanager.core.preference.IModelManagerPreferences;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.content.IContentDescription;
import org.eclipse.core.runtime.content.IContentType;
import org.eclipse.emf.ecore.resource.Resource;

public final class PlatformResourceUtils {
	private PlatformResourceUtils(){
	}
	
	private static final String XMI_FILE_EXT="xmi";
	
	/**
	 * Check if the specified resource is a model resource.
	 *
	 * @param iResource
	 *            the resource
	 * @return true, if the specified resource is a model resource
	 * @throws CoreException
	 *             the core exception
	 */
	public static boolean isResource(IResource iResource) throws CoreException {
		boolean isResource=false;
		
		
		if(iResource.getFileExtension() != null 
				&& iResource.getFileExtension().equals(XMI_FILE_EXT) ){
			isResource = true;
			
		}
		else {
			// if  the resource has a file extension and there is an extension
			// to factory map entry for this extension then consider the resource
			// a model.
			isResource = Resource.Factory.Registry.INSTANCE
					.getExtensionToFactoryMap().containsKey(iResource.getFileExtension());
			
			// NOTE that resource with a platform extension will not retain emf
			// overridden extensions (aka none xmi)
			if (!isResource && iResource instanceof IFile
					&& IModelManagerPreferences.DEFAULT.isPlatformResourcesContentTypesTestEnabled()) { // not mapped via file extension, try using content type
				IContentDescription desc = 	
						((IFile)iResource).getContentDescription();
				if (desc != null) {
			      // Find the content type of the file
			       IContentType type = desc.getContentType();
			       while (type != null) {
			           if (Resource.Factory.Registry.INSTANCE.getContentTypeToFactoryMap().containsKey(type.getId())) {
			               break; // found
			           }
			           // Try the parents of that content type
			           type = type.getBaseType();
			       }
			       isResource = type != null;
				}
			}
		}
		return isResource;
	}
}
