/*
 * Builds OK/Cancel dialogs whose callback can ask a further question before the commit happens.
 * There are two overloads for each configuration type. One takes a full callback with typed commit
 * and cancel results, and the other takes an IPrecommitCallback whose results are plain Object.
 * The two overloads that take the older IDialogConfiguration are deprecated.
 */
package com.mia.itmf.util.jface.ui;

import com.mia.itmf.util.jface.ui.internal.OkCancelDialogFactory;
import com.mia.itmf.util.swt.ui.IDialog;
import com.mia.itmf.util.swt.ui.IOkCancelDialogCallbackWithPreCommit;
import com.mia.itmf.util.swt.ui.IPrecommitCallback;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.swt.widgets.Display;

public interface IOkCancelDialogWithPreCommitFactory {
	/**
	 * A new OkCancelDialogFactory instance, distinct from IOkCancelDialogFactory.DEFAULT.
	 */
	public final static IOkCancelDialogWithPreCommitFactory DEFAULT=new OkCancelDialogFactory();
	
	@Deprecated
	public <T, W extends IAdaptable, COR, CAR> IDialog<W,COR,CAR> createDialogWithPreCommit(
			IOkCancelDialogCallbackWithPreCommit<T,COR,CAR> pCallback,
			IDialogConfiguration<T, W> pDialogConfig, Display pDisplay);
	
	@Deprecated
	public <T, W extends IAdaptable> IDialog<W, Object, Object> createDialogWithPreCommit(
			IPrecommitCallback<T, Object, Object> pCallback,
			IDialogConfiguration<T, W> pDialogConfig, Display pDisplay);
	
	public <T, W extends IAdaptable, COR, CAR> IDialog<W, COR, CAR> createDialogWithPreCommit(
			IOkCancelDialogCallbackWithPreCommit<T, COR, CAR> pCallback,
			IDialogConfiguration2<T, W> pDialogConfig, Display pDisplay);

	public <T, W extends IAdaptable> IDialog<W, Object, Object> createDialogWithPreCommit(
			IPrecommitCallback<T, Object, Object> pCallback,
			IDialogConfiguration2<T, W> pDialogConfig, Display pDisplay);
}
