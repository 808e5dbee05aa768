/*
 * JFace dialog that hosts a widget built by an IDialogConfiguration2, shows its validation message
 * in red above it, and enables OK only while validate returns null. OK, or a commit request from
 * the widget, goes through commit, which lets the callback open a pre-commit dialog. A null return
 * means no such dialog was opened, so the commit happens at once; otherwise the commit waits for
 * that dialog's answer. Cancel follows the same path through a pre-cancel dialog. Closing disposes
 * the widget's control, unregisters both listeners and disposes the dialog's private parent shell.
 */
package com.mia.itmf.util.jface.ui.internal;

import com.mia.itmf.util.jface.ui.IDialogConfiguration2;
import com.mia.itmf.util.swt.ui.IDialog;
import com.mia.itmf.util.swt.ui.IDialogCallback;
import com.mia.itmf.util.swt.ui.IOkCancelDialogCallbackWithPreCommit;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;

public class OkCancelDialog<T1, COR, CAR, CB extends IOkCancelDialogCallbackWithPreCommit<T1, COR, CAR>, W extends IAdaptable>
		extends Dialog implements IDialog<W, COR, CAR> {

	/**
	 * Left and right margin of the dialog area, in pixels.
	 */
	private final static int AREA_MARGIN = 5;

	/**
	 * Null until createDialogArea runs; commit, cancel and close all rely on it being set.
	 */
	private W widget;
	private final CB callback;
	private final IDialogConfiguration2<T1, W> dialogConfig;
	private Runnable widgetListener;
	private Runnable commitListener;
	private Label errorLabel;

	protected OkCancelDialog(CB pCallback,
			IDialogConfiguration2<T1, W> pDialogConfig) {
		// A new, dedicated parent shell is created here, which is why close disposes it.
		super(new Shell());
		this.callback = pCallback;
		this.dialogConfig = pDialogConfig;

	}

	@Override
	protected boolean isResizable() {
		return true;
	}

	@Override
	protected Control createDialogArea(Composite pParent) {
		getShell().setText(dialogConfig.getDialogTitle());

		Composite area = new Composite(pParent, SWT.NONE);
		area.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
		GridLayout layout = new GridLayout(1, false);
		layout.marginRight = AREA_MARGIN;
		layout.marginLeft = AREA_MARGIN;
		area.setLayout(layout);
		// The error label is created before the widget, so in the single-column grid it sits above
		// it.
		errorLabel = new Label(area, SWT.NONE);
		errorLabel.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
		Color redColor = Display.getDefault().getSystemColor(SWT.COLOR_RED);
		errorLabel.setForeground(redColor);
		widget = dialogConfig.createWidget(area);
		// The widget must adapt to Composite; a null adapter would fail on the next line.
		Composite composite = widget.getAdapter(Composite.class);
		composite.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
		// Every widget change re-validates, refreshing both the OK button and the error text.
		widgetListener = new Runnable() {
			@Override
			public void run() {
				resetOkButtonStatus();
				resetMessages();
			}
		};
		dialogConfig.addListener(widget, widgetListener);
		// Lets the widget request a commit itself, following the same path as OK; the dialog must
		// then be valid, or commit throws.
		commitListener = new Runnable() {
			@Override
			public void run() {
				commit();
			}
		};
		dialogConfig.addCommitListener(widget, commitListener);
		// Shows any validation error for the initial widget state before the user edits anything.
		resetMessages();
		return area;
	}

	protected void resetMessages() {
		String errorMessage = dialogConfig.validate(widget);
		// A null from validate means the input is valid, so the error label is cleared.
		if (errorMessage == null) {
			errorLabel.setText("");
		} else {
			errorLabel.setText(errorMessage);
		}
	}

	/**
	 * Needs the button bar to exist, because getButton returns nothing before then.
	 */
	protected void resetOkButtonStatus() {
		boolean okButtonEnabled = canBeCommitted();
		getButton(IDialogConstants.OK_ID).setEnabled(okButtonEnabled);
	}

	@Override
	protected Control createButtonBar(Composite pParent) {
		// Buttons exist only after the super call, so the initial OK state is set here.
		Control result = super.createButtonBar(pParent);
		resetOkButtonStatus();
		return result;
	}

	@Override
	public W getWidget() {
		return widget;
	}

	/**
	 * Does not call super; the dialog closes only when trueCommit runs.
	 */
	protected void okPressed() {
		commit();
	}

	protected void cancelPressed() {
		cancel();
	}

	/**
	 * Returns whatever the pre-commit callback returns; when that is null, trueCommit runs
	 * immediately and null is still returned.
	 */
	public final COR commit() {
		COR result = null;

		if (canBeCommitted()) {

			result = callback.openPreCommitDialog(
					dialogConfig.getResult(widget),
					new IDialogCallback<Boolean, Object>() {
						@Override
						public Object committed(Boolean pPrecommitResult) {
							Object commitResult;
							// True commits for real, while false returns this dialog so it stays
							// open for further editing.
							if (pPrecommitResult) {
								commitResult = trueCommit(pPrecommitResult);
							} else {
								commitResult = OkCancelDialog.this;
							}
							return commitResult;
						}
					});

			// No pre-commit dialog was opened: commit directly
			if (result == null) {
				// Null tells the callback that no pre-commit question was asked.
				trueCommit(null);
			}
		} else {
			throw new IllegalStateException(
					"The dialog is not in a committable state, please use 'canBeCommitted()' before to call 'commit()'.");
		}

		return result;
	}

	/**
	 * The result is read from the widget before close disposes it, then the return code is set to
	 * OK.
	 */
	protected final COR trueCommit(Boolean pPrecommitResult) {
		COR result = callback.committed(dialogConfig.getResult(widget),
				pPrecommitResult);
		setReturnCode(OK);
		close();
		return result;
	}

	/**
	 * Mirrors commit but has no validity check; a false answer from the pre-cancel dialog leaves
	 * the dialog open.
	 */
	public final CAR cancel() {
		CAR result = callback.openPreCancelDialog(
				dialogConfig.getResult(widget),
				new IDialogCallback<Boolean, Object>() {
					@Override
					public Object committed(Boolean pPrecancelResult) {
						if (pPrecancelResult) {
							trueCancel(pPrecancelResult);
						}
						return null;
					}

				});

		// No pre-cancel dialog was opened, so the cancel happens directly, with a null answer.
		if (result == null) {
			trueCancel(null);
		}

		return result;
	}

	/**
	 * Hands the current result to the callback even on cancel, then sets the return code to CANCEL
	 * and closes.
	 */
	public final CAR trueCancel(Boolean pPrecancelResult) {
		CAR result = callback.canceled(dialogConfig.getResult(widget),
				pPrecancelResult);
		setReturnCode(CANCEL);
		close();
		return result;
	}

	@Override
	public boolean close() {

		// The widget's control is disposed first, then its listeners are removed, and only then is
		// the shell closed.
		Control control = widget.getAdapter(Control.class);
		control.dispose();
		dialogConfig.removeListener(widget, widgetListener);
		dialogConfig.removeCommitListener(widget, commitListener);
		// The parent shell was made for this dialog alone.
		final Shell parentShell = getParentShell();
		final boolean result = super.close();
		// Disposing the parent shell after super.close also releases the shell created in the
		// constructor.
		parentShell.dispose();
		return result;
	}

	@Override
	public boolean canBeCommitted() {
		// True exactly when validate returns null, the same rule that enables the OK button.
		if (dialogConfig.validate(widget) == null) {
			return true;
		}
		return false;
	}
}
