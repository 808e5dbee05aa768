package com.mia.itmf.modelmanager.core;

import com.mia.itmf.modelmanager.core.exception.ModelManagerException;

import org.eclipse.emf.ecore.resource.ResourceSet;

/**
 * Factory for the creation of a specific converter
 * 
 */
public interface IModelManagerConverterFactory {

    /**
     * Creates a new instance of a converter.
     * 
     * @return A new converter (never <code>null</code>).
     */
    public IModelManagerConverter createConverter(ResourceSet resourceSet)
            throws ModelManagerException;

}
