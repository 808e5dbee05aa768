/*
 * Converts from "platform:/plugin" to "platform:/resource" by moving every root object of the
 * input into the output; because EMF contents are containment lists, the input resource ends up
 * empty.
 */
package com.mia.itmf.modelmanager.core.internal;

import com.mia.itmf.modelmanager.core.IModelManagerConverter;

import org.eclipse.emf.ecore.resource.Resource;

public class PlatformPluginToPlatformResourceConverter implements IModelManagerConverter {

    @Override
    public String getProtocolFrom() {
        return "platform:/plugin"; //$NON-NLS-1$
    }

    @Override
    public String getProtocolTo() {
        return "platform:/resource"; //$NON-NLS-1$
    }

    @Override
    public void convert(Resource inR, Resource outR) {
        outR.getContents().addAll(inR.getContents());
    }

}
