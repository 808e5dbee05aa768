package com.mia.itmf.util.swt.ui;

/**
 * Called with the result of a dialog.
 * 
 * @param <T>
 *            the type of the dialog's result
 * @param <R>
 *            the type of the value the callback returns
 */
public interface IDialogCallback<T, R> {

	public R committed(T pResult);
}
