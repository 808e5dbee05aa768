package com.mia.itmf.modelmanager.core.internal;

import com.mia.itmf.modelmanager.core.IURIValidator;

import org.eclipse.emf.common.util.URI;

/**
 * A validator that tests if a given URI is a valid Fileystem URI.
 * 
 */
public class FileURIValidator implements IURIValidator {

    /**
     * {@inheritDoc}
     */
    public String validate(URI uri) {
        String result = null;
        // Check if the URI is not empty
        if (uri.segmentCount() == 0) {
            result = Messages.FileURIValidator_FileUriCanNotBeEmpty;
        } else if (!uri.isFile()) {
            result =
                    String.format(
                        Messages.FileURIValidator_InvalidFileUri,
                        uri.toString());
        }
        return result;
    }

}
