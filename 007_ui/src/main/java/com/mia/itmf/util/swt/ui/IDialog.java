package com.mia.itmf.util.swt.ui;

/**
 * The handle of an opened dialog: gives its widget and lets a caller press
 * OK or Cancel.
 * 
 * @param <W>
 *            the type of the widget shown in the dialog
 * @param <COR>
 *            the type of the commit result
 * @param <CAR>
 *            the type of the cancel result
 */
public interface IDialog<W, COR, CAR> {

	public W getWidget();

	public boolean canBeCommitted();

	/**
	 * Presses OK; only when {@link #canBeCommitted()} holds.
	 */
	public COR commit();

	/**
	 * Presses Cancel.
	 */
	public CAR cancel();
}
