package com.mia.itmf.modelmanager.ui.internal.exported.dialog;

import org.eclipse.emf.common.util.URI;

public interface IResourceDialogValidator {

    /**
     * 
     * @param uri
     *            the uri to validate
     * @return the error message if the uri is not valid, null otherwise
     */
    String validate(final URI uri);
}
