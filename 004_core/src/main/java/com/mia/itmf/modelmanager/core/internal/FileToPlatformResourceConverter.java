/*
 * Turns a file-protocol resource into a platform-resource one by deep-copying every root object of
 * the input into the output resource. Because EcoreUtil.copyAll makes copies, the input keeps its
 * own contents.
 */
package com.mia.itmf.modelmanager.core.internal;

import com.mia.itmf.modelmanager.core.IModelManagerConverter;
import com.mia.itmf.modelmanager.core.ModelManagerConstants;

import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.util.EcoreUtil;

/**
 * The default converter from a file protocol to a platform resource.
 * 
 */
public class FileToPlatformResourceConverter implements IModelManagerConverter {

    /**
     * {@inheritDoc}
     */
    public String getProtocolFrom() {
        return ModelManagerConstants.FILE_PROTOCOL;
    }

    /**
     * {@inheritDoc}
     */
    public String getProtocolTo() {
        return ModelManagerConstants.RES_PROTOCOL;
    }

    /**
     * {@inheritDoc}
     */
    public void convert(Resource inR, Resource outR) {
        // trivial copy
        outR.getContents().addAll(EcoreUtil.copyAll(inR.getContents()));
    }

}
