/*
 * Checks a plug-in URI step by step and returns null when it is valid, or else a message for the
 * first problem found: not a plug-in URI, empty path, unknown bundle, or no path inside the
 * bundle.
 */
package com.mia.itmf.modelmanager.core.internal;

import com.mia.itmf.modelmanager.core.IURIValidator;

import org.eclipse.core.runtime.Platform;
import org.eclipse.emf.common.util.URI;
import org.osgi.framework.Bundle;

/**
 * Internal implementation of the validator for platform plugin URIs.
 * 
 * @see Bundle
 * 
 */
public class PlatformPluginURIValidator implements IURIValidator {

    @Override
    public String validate(URI uri) {
        String result = null;
        if (!uri.isPlatformPlugin()) {
            result = String.format(Messages.PlatformPluginURIValidator_InvalidPlatformPluginUri,
                    uri.toString());
        } else if (uri.hasEmptyPath()) {
            result = String.format(Messages.PlatformPluginURIValidator_EmptyPath, uri.toString());
        } else {
            // For "platform:/plugin/org.x/model/a.ecore" the segments are "plugin", "org.x",
            // "model" and "a.ecore", so segment 1 names the bundle.
            String symbolicName = uri.segment(1);
            Bundle plugin = Platform.getBundle(symbolicName);
            if (plugin == null) {
                result = String.format(
                        Messages.PlatformPluginURIValidator_CorrespondingPluginDoesNotExist,
                        symbolicName);
            } else {
                // A third, non-empty segment is required, so "platform:/plugin/org.x" and
                // "platform:/plugin/org.x/" are both reported as incomplete.
                if (uri.segmentCount() <= 2) {
                    result = Messages.PlatformPluginURIValidator_PathIsNotComplete;
                } else if (uri.segmentCount() > 2) {
                    if (uri.segment(2).length() == 0) {
                        result = Messages.PlatformPluginURIValidator_PathIsNotComplete;
                    }
                }
            }
        }
        return result;
    }
}
