package com.mia.itmf.modelmanager.ui.internal.exported.view;

/**
 * Wrapper of the model manager view
 * 
 * 
 * @param <W>
 *            the type of the embedded widget
 */
public interface IView<W> {

	String VIEW_ID = "com.mia.itmf.modelmanager.ui.view.modelmanager"; //$NON-NLS-1$

	W getWidget();
}
