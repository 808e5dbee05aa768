/*
 * Declares one method that returns a list of EMF URIs for tests.
 */
package com.mia.itmf.modelmanager.ui.internal.exported.widget.testapi;

import java.util.List;

import org.eclipse.emf.common.util.URI;

/**
 * For test purpose only.
 */
public interface IUrisProvider {

	List<URI> getURIs();

}
