/*
 * Contract for a widget that offers a list of values of type T, exposes the current choice, and
 * reports double-clicks and selections to typed listeners.
 */
package com.mia.itmf.util.jface.ui;

import org.eclipse.core.runtime.IAdaptable;

public interface IChooseInListWidget<T> extends IAdaptable {
	public void setVariableData(T[] pValues);
	
	public T getChoosenData();
	
	public void addDoubleClickListener(IDoubleClickListener<T> pListener);

	public void removeDoubleClickListener(IDoubleClickListener<T> pListener);
	
	public void addSelectionListener(ISelectionListener<T> pListener);
	
	public void removeSelectionListener(ISelectionListener<T> pListener);
	
	

}
