package com.mia.itmf.modelmanager.core;

import org.eclipse.emf.common.util.URI;

/**
 * Interface of a validator which allows to validate a URI, i.e. it allows to
 * determine whether a given URI is compliant with a specific protocol or not.
 * 
 */
public interface IURIValidator {

    /**
     * Allows to validate a URI. If this URI corresponds to a specific protocol
     * <code>null</code> is returned. Otherwise the reason of invalidation is
     * returned.
     * 
     * @param uri
     *            is the URI to validate.
     * @return a message which explain the validation failure or
     *         <code>null</code> if the validation succeeds.
     */
    public String validate(URI uri);

}
