/*
 * Builds OK/Cancel dialogs on the display thread and returns them already open, without blocking.
 * All overloads end in the one that builds OkCancelDialog. An old IDialogConfiguration is first
 * wrapped in DialogConfigurationAdapter. A plain callback is wrapped in NoPrecommitCallback, which
 * asks no question before commit or cancel. An IPrecommitCallback is wrapped in PrecommitCallback,
 * which may first ask a Yes/No question.
 */
package com.mia.itmf.util.jface.ui.internal;

import com.mia.itmf.util.jface.ui.IDialogConfiguration;
import com.mia.itmf.util.jface.ui.IDialogConfiguration2;
import com.mia.itmf.util.jface.ui.IOkCancelDialogFactory;
import com.mia.itmf.util.jface.ui.IOkCancelDialogWithPreCommitFactory;
import com.mia.itmf.util.swt.ui.IDialog;
import com.mia.itmf.util.swt.ui.IDialogCallback;
import com.mia.itmf.util.swt.ui.IOkCancelDialogCallback;
import com.mia.itmf.util.swt.ui.IOkCancelDialogCallbackWithPreCommit;
import com.mia.itmf.util.swt.ui.IPrecommitCallback;
import com.mia.itmf.util.swt.ui.exception.PrecommitException;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.widgets.Display;

/**
 * Creates the OK/Cancel dialogs and opens them without blocking.
 */
public class OkCancelDialogFactory implements IOkCancelDialogFactory,
		IOkCancelDialogWithPreCommitFactory {

	/**
	 * A callback without pre-commit question.
	 */
	private static class NoPrecommitCallback<T, COR, CAR> implements
			IOkCancelDialogCallbackWithPreCommit<T, COR, CAR> {
		/**
		 * Gets only committed and canceled; any pre-commit or pre-cancel result is dropped.
		 */
		private final IOkCancelDialogCallback<T, COR, CAR> callback;

		NoPrecommitCallback(final IOkCancelDialogCallback<T, COR, CAR> pCallback) {
			callback = pCallback;
		}

		@Override
		public COR openPreCommitDialog(final T pResult,
				final IDialogCallback<Boolean, Object> pPrecommitCallback) {
			// Asks no pre-commit question, so null is returned and the pCallback argument is not
			// used.
			return null;
		}

		@Override
		public COR committed(final T pResult, final Boolean pPrecommitResult) {
			return callback.committed(pResult);
		}

		@Override
		public CAR openPreCancelDialog(final T pResult,
				final IDialogCallback<Boolean, Object> pPrecancelCallback) {
			// Asks no pre-cancel question either, the same way.
			return null;
		}

		@Override
		public CAR canceled(final T pResult, final Boolean pPrecancelResult) {
			return callback.canceled(pResult);
		}
	}

	/**
	 * A callback whose pre-commit Yes/No question is asked when
	 * {@link IPrecommitCallback#mustOpenPrecommitDialog(Object)} holds.
	 */
	private static class PrecommitCallback<T> extends
			NoPrecommitCallback<T, Object, Object> {
		/**
		 * This is the same object given to super, so one callback both decides the question and
		 * receives committed and canceled.
		 */
		private final IPrecommitCallback<T, Object, Object> precommitCallback;
		/**
		 * Supplies the active shell used as parent for the question and error boxes.
		 */
		private final Display display;

		PrecommitCallback(final IPrecommitCallback<T, Object, Object> pCallback,
				final Display pDisplay) {
			super(pCallback);
			precommitCallback = pCallback;
			display = pDisplay;
		}

		@Override
		public Object openPreCommitDialog(final T pResult,
				final IDialogCallback<Boolean, Object> pPrecommitCallback) {
			// null only when no question is asked: the dialog then commits
			Object result = null;
			try {
				// mustOpenPrecommitDialog may throw PrecommitException, which is handled below.
				if (precommitCallback.mustOpenPrecommitDialog(pResult)) {
					final boolean answer = MessageDialog.openQuestion(
							display.getActiveShell(),
							precommitCallback.getPrecommitDialogTitle(),
							precommitCallback.getPrecommitDialogMessage());
					result = pPrecommitCallback.committed(Boolean.valueOf(answer));
					// When pPrecommitCallback returns null the Boolean answer itself becomes the
					// result, so once a question is asked the result is never null; for example,
					// answering No with a null return gives Boolean.FALSE.
					if (result == null) {
						result = Boolean.valueOf(answer);
					}
				}
			} catch (final PrecommitException e) {
				MessageDialog.openError(display.getActiveShell(),
						Messages.OkCancelDialogFactory_UnexpectedError,
						e.getMessage());
				// After showing the exception's message, the result is a non-null false.
				result = Boolean.FALSE;
			}
			return result;
		}
	}

	@Override
	@Deprecated
	public <T, W extends IAdaptable, COR, CAR> IDialog<W, COR, CAR> createDialog(
			final IOkCancelDialogCallback<T, COR, CAR> pCallback,
			final IDialogConfiguration<T, W> pDialogConfig, final Display pDisplay) {
		// Deprecated form: adapts the old configuration and delegates.
		return createDialog(pCallback, new DialogConfigurationAdapter<T, W>(
				pDialogConfig), pDisplay);
	}

	@Override
	public <T, W extends IAdaptable, COR, CAR> IDialog<W, COR, CAR> createDialog(
			final IOkCancelDialogCallback<T, COR, CAR> pCallback,
			final IDialogConfiguration2<T, W> pDialogConfig, final Display pDisplay) {
		// A plain callback is wrapped so that it asks no pre-commit question.
		return createDialogWithPreCommit(new NoPrecommitCallback<T, COR, CAR>(
				pCallback), pDialogConfig, pDisplay);
	}

	@Override
	@Deprecated
	public <T, W extends IAdaptable, COR, CAR> IDialog<W, COR, CAR> createDialogWithPreCommit(
			final IOkCancelDialogCallbackWithPreCommit<T, COR, CAR> pCallback,
			final IDialogConfiguration<T, W> pDialogConfig, final Display pDisplay) {
		return createDialogWithPreCommit(pCallback,
				new DialogConfigurationAdapter<T, W>(pDialogConfig), pDisplay);
	}

	@Override
	@Deprecated
	public <T, W extends IAdaptable> IDialog<W, Object, Object> createDialogWithPreCommit(
			final IPrecommitCallback<T, Object, Object> pCallback,
			final IDialogConfiguration<T, W> pDialogConfig, final Display pDisplay) {
		return createDialogWithPreCommit(pCallback,
				new DialogConfigurationAdapter<T, W>(pDialogConfig), pDisplay);
	}

	@Override
	public <T, W extends IAdaptable, COR, CAR> IDialog<W, COR, CAR> createDialogWithPreCommit(
			final IOkCancelDialogCallbackWithPreCommit<T, COR, CAR> pCallback,
			final IDialogConfiguration2<T, W> pDialogConfig, final Display pDisplay) {
		// Carries the dialog out of the Runnable; syncExec waits for run to end, so the slot is
		// filled when the call returns normally.
		final Object[] dialog = new Object[1];
		pDisplay.syncExec(new Runnable() {
			@Override
			public void run() {
				final OkCancelDialog<T, COR, CAR, IOkCancelDialogCallbackWithPreCommit<T, COR, CAR>, W> okCancelDialog = new OkCancelDialog<T, COR, CAR, IOkCancelDialogCallbackWithPreCommit<T, COR, CAR>, W>(
						pCallback, pDialogConfig);
				// Not blocking on open lets syncExec return while the dialog stays open.
				okCancelDialog.setBlockOnOpen(false);
				okCancelDialog.open();
				dialog[0] = okCancelDialog;
			}
		});
		// The slot is typed Object, so the dialog's generic type is restored by an unchecked cast.
		@SuppressWarnings("unchecked")
		final IDialog<W, COR, CAR> result = (IDialog<W, COR, CAR>) dialog[0];
		return result;
	}

	@Override
	public <T, W extends IAdaptable> IDialog<W, Object, Object> createDialogWithPreCommit(
			final IPrecommitCallback<T, Object, Object> pCallback,
			final IDialogConfiguration2<T, W> pDialogConfig, final Display pDisplay) {
		// The question boxes use the same display the dialog is built on.
		return createDialogWithPreCommit(new PrecommitCallback<T>(pCallback,
				pDisplay), pDialogConfig, pDisplay);
	}
}
