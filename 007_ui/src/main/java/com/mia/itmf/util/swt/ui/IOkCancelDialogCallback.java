package com.mia.itmf.util.swt.ui;

/**
 * Called when an OK/Cancel dialog is committed or canceled.
 * 
 * @param <T>
 *            the type of the dialog's result
 * @param <COR>
 *            the type of the commit result
 * @param <CAR>
 *            the type of the cancel result
 */
public interface IOkCancelDialogCallback<T, COR, CAR> {

	public COR committed(T pResult);

	public CAR canceled(T pResult);
}
