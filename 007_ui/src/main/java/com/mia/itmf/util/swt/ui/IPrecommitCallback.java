package com.mia.itmf.util.swt.ui;

import com.mia.itmf.util.swt.ui.exception.PrecommitException;

/**
 * An OK/Cancel callback that may ask a Yes/No question before the commit.
 * 
 * @param <T>
 *            the type of the dialog's result
 * @param <COR>
 *            the type of the commit result
 * @param <CAR>
 *            the type of the cancel result
 */
public interface IPrecommitCallback<T, COR, CAR> extends
		IOkCancelDialogCallback<T, COR, CAR> {

	public boolean mustOpenPrecommitDialog(T pResult)
			throws PrecommitException;

	public String getPrecommitDialogTitle();

	public String getPrecommitDialogMessage();
}
