package com.mia.itmf.modelmanager.core;

import org.eclipse.emf.ecore.resource.Resource;

/**
 * Defines an object which is able to convert a resource into another one.
 * 
 */
public interface IModelManagerConverter {

    /**
     * Returns the protocol from which this converter expects resources.
     * 
     * @return the <i>from</i> protocol.
     */
    public String getProtocolFrom();

    /**
     * Returns the protocol to which resources are converted by this converter.
     * 
     * @return the <i>to</i> protocol.
     */
    public String getProtocolTo();

    /**
     * Performs the conversion.
     * 
     * @param in
     *            is the resource to convert.
     * @param out
     *            is an empty resource which will contain the result.
     */
    public void convert(Resource in, Resource out);
}
