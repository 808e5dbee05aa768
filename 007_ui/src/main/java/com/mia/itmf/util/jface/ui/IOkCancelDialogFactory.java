/*
 * Builds OK/Cancel dialogs from a result callback, a dialog configuration and a Display. DEFAULT
 * is an OkCancelDialogFactory, and the deprecated overload takes the older IDialogConfiguration.
 */
package com.mia.itmf.util.jface.ui;

import com.mia.itmf.util.jface.ui.internal.OkCancelDialogFactory;
import com.mia.itmf.util.swt.ui.IDialog;
import com.mia.itmf.util.swt.ui.IOkCancelDialogCallback;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.swt.widgets.Display;

public interface IOkCancelDialogFactory {

	/**
	 * This instance is separate from IOkCancelDialogWithPreCommitFactory.DEFAULT, although both
	 * are OkCancelDialogFactory objects.
	 */
	public final static IOkCancelDialogFactory DEFAULT = new OkCancelDialogFactory();

	@Deprecated
	public <T, W extends IAdaptable, COR, CAR> IDialog<W,COR,CAR> createDialog(
			IOkCancelDialogCallback<T,COR,CAR> pCallback,
			IDialogConfiguration<T, W> pDialogConfig, Display pDisplay);
	
	public <T, W extends IAdaptable, COR, CAR> IDialog<W, COR, CAR> createDialog(
			IOkCancelDialogCallback<T, COR, CAR> pCallback, IDialogConfiguration2<T, W> pDialogConfig,
			Display pDisplay);
}
