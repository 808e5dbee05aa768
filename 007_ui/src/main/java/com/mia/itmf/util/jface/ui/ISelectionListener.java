/*
 * Callback that receives the newly selected element of type T.
 */
package com.mia.itmf.util.jface.ui;

public interface ISelectionListener<T> {
	public void onSelection(T pObject);
}
