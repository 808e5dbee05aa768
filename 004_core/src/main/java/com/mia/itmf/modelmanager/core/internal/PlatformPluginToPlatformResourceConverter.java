/*
 * Converts from "platform:/plugin" to "platform:/resource" by copying every root object of the
 * input into the output; the input resource keeps its contents.
 */
package com.mia.itmf.modelmanager.core.internal;

import com.mia.itmf.modelmanager.core.IModelManagerConverter;
import com.mia.itmf.modelmanager.core.ModelManagerConstants;

import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.util.EcoreUtil;

public class PlatformPluginToPlatformResourceConverter implements IModelManagerConverter {

    @Override
    public String getProtocolFrom() {
        return ModelManagerConstants.PLG_PROTOCOL;
    }

    @Override
    public String getProtocolTo() {
        return ModelManagerConstants.RES_PROTOCOL;
    }

    @Override
    public void convert(Resource inR, Resource outR) {
        outR.getContents().addAll(EcoreUtil.copyAll(inR.getContents()));
    }

}
