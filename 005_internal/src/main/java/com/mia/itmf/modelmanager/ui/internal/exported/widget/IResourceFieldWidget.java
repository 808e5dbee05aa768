package com.mia.itmf.modelmanager.ui.internal.exported.widget;

import com.mia.itmf.util.swt.ui.IDialog;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.emf.common.util.URI;

/**
 * This widget is used to select an URI in the model manager. It can also
 * trigger the selectResource dialogs and the createResource dialog.
 * 
 * 
 */
public interface IResourceFieldWidget extends IAdaptable {

	/**
	 * Trigger the createResource dialog in a new display
	 */
	IDialog<IModelCreationWidget, ?, ?> createNewResource();

	/**
	 * Trigger the selectResource dialog in a new display
	 */
	IDialog<IModelManagerWidget, ?, ?> selectResource();

	/**
	 * 
	 * @return the resource URI corresponding to the field content
	 */
	URI getURI();

	/**
	 * Set the field content according to the given URI
	 * 
	 * @param uri
	 *            the URI that is set in the field
	 */
	void setURI(URI uri);
}
