/*
 * Callback that receives the element of type T that was double-clicked.
 */
package com.mia.itmf.util.jface.ui;

public interface IDoubleClickListener<T> {
	public void onDoubleClick(T pObject);
}
