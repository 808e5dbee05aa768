package com.mia.itmf.util.swt.ui;

/**
 * Called when an OK/Cancel dialog is committed or canceled, with a question
 * that may be asked before.
 * 
 * @param <T>
 *            the type of the dialog's result
 * @param <COR>
 *            the type of the commit result
 * @param <CAR>
 *            the type of the cancel result
 */
public interface IOkCancelDialogCallbackWithPreCommit<T, COR, CAR> {

	/**
	 * Asks, if needed, a question before the commit; its answer goes to
	 * <code>pPrecommitCallback</code>.
	 * 
	 * @return <code>null</code> when no question was asked (the dialog then
	 *         commits directly), a non-null value otherwise
	 */
	public COR openPreCommitDialog(T pResult,
			IDialogCallback<Boolean, Object> pPrecommitCallback);

	public COR committed(T pResult, Boolean pPrecommitResult);

	/**
	 * Asks, if needed, a question before the cancel; its answer goes to
	 * <code>pPrecancelCallback</code>.
	 * 
	 * @return <code>null</code> when no question was asked (the dialog then
	 *         cancels directly), a non-null value otherwise
	 */
	public CAR openPreCancelDialog(T pResult,
			IDialogCallback<Boolean, Object> pPrecancelCallback);

	public CAR canceled(T pResult, Boolean pPrecancelResult);
}
