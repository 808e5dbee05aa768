/*
 * Exercises the OK/Cancel dialog factories with a dialog whose widget is a single text field.
 * Config tells the dialog how to build the widget, read its text as the result, validate it (empty
 * text gives EMPTY) and listen to its changes. Callback records each committed or canceled result
 * in calls and, when ask is set, requests a pre-commit question. Tests drive the dialog through
 * its OK button, commit and cancel, read the shown error from the dialog shell's first Label, and
 * answer the blocking question dialog from a timer. After each test any dialog shell still open is
 * disposed.
 */
package com.mia.itmf.tests.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.mia.itmf.tests.TestUtils;
import com.mia.itmf.util.jface.ui.IDialogConfiguration2;
import com.mia.itmf.util.jface.ui.IOkCancelDialogFactory;
import com.mia.itmf.util.jface.ui.IOkCancelDialogWithPreCommitFactory;
import com.mia.itmf.util.swt.ui.IDialog;
import com.mia.itmf.util.swt.ui.IOkCancelDialogCallback;
import com.mia.itmf.util.swt.ui.IPrecommitCallback;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.junit.After;
import org.junit.Test;

/** Jobs 21: OK/Cancel dialogs around a widget, with validation and pre-commit question. */
public class OkCancelDialogTest {

	private static final String EMPTY = "Enter a name"; //$NON-NLS-1$
	private static final String QUESTION = "Replace?"; //$NON-NLS-1$

	/** The widget of the dialogs: a text field. */
	public static final class TextWidget implements IAdaptable {
		final Composite composite;
		final Text text;

		TextWidget(final Composite parent) {
			composite = new Composite(parent, SWT.NONE);
			composite.setLayout(new org.eclipse.swt.layout.FillLayout());
			text = new Text(composite, SWT.BORDER);
		}

		@Override
		public <A> A getAdapter(final Class<A> type) {
			// Only the Composite, or a type it is an instance of, is returned; any other type
			// gives null.
			return type.isInstance(composite) ? type.cast(composite) : null;
		}
	}

	private static final class Config implements IDialogConfiguration2<String, TextWidget> {
		@Override
		public String getDialogTitle() {
			return "Name"; //$NON-NLS-1$
		}

		@Override
		public TextWidget createWidget(final Composite frame) {
			return new TextWidget(frame);
		}

		@Override
		public String getResult(final TextWidget widget) {
			return widget.text.getText();
		}

		@Override
		public String validate(final TextWidget widget) {
			// The dialog shows this message while the text is empty; null once the text is filled
			// marks the widget valid.
			return widget.text.getText().isEmpty() ? EMPTY : null;
		}

		@Override
		public void addListener(final TextWidget widget, final Runnable listener) {
			// Each text change runs the dialog's listener, which re-validates the widget as soon
			// as setText is called.
			widget.text.addModifyListener(e -> listener.run());
		}

		@Override
		public void removeListener(final TextWidget widget, final Runnable listener) {
			// the text is disposed with the dialog
		}

		@Override
		public void addCommitListener(final TextWidget widget, final Runnable listener) {
			// no commit gesture
		}

		@Override
		public void removeCommitListener(final TextWidget widget, final Runnable listener) {
			// no commit gesture
		}
	}

	private final List<String> calls = new ArrayList<>();
	private IDialog<TextWidget, ?, ?> dialog;

	private final class Callback implements IPrecommitCallback<String, Object, Object> {
		/**
		 * When true, mustOpenPrecommitDialog makes commit show the question dialog before either
		 * result method is called.
		 */
		boolean ask;

		@Override
		public Object committed(final String result) {
			calls.add("committed " + result); //$NON-NLS-1$
			return null;
		}

		@Override
		public Object canceled(final String result) {
			calls.add("canceled " + result); //$NON-NLS-1$
			return null;
		}

		@Override
		public boolean mustOpenPrecommitDialog(final String result) {
			return ask;
		}

		@Override
		public String getPrecommitDialogTitle() {
			return QUESTION;
		}

		@Override
		public String getPrecommitDialogMessage() {
			return "Already used"; //$NON-NLS-1$
		}
	}

	@After
	public void closeDialog() {
		// dialog is null if creation failed, and getShell is null once the dialog closed itself,
		// so both cases are checked before disposing.
		final Shell shell = dialog == null ? null : ((Window) dialog).getShell();
		if (shell != null) {
			shell.dispose();
		}
	}

	private Button okButton() {
		// The OK button is found by the data JFace stores on dialog buttons, its button id, which
		// is boxed to compare with getData.
		return TestUtils.find(((Window) dialog).getShell(), Button.class).stream()
				.filter(b -> Integer.valueOf(IDialogConstants.OK_ID).equals(b.getData())).findFirst().get();
	}

	private String errorText() {
		// The error is taken from the first Label found in the shell, so the message label must
		// come before any other label.
		return TestUtils.find(((Window) dialog).getShell(), Label.class).get(0).getText();
	}

	/** Presses the button of the question dialog once it is open (it blocks the caller). */
	private static void answerLater(final String buttonLabel) {
		// The timer runs on the current thread's display, which keeps dispatching while the
		// question dialog blocks the caller.
		final Display display = Display.getCurrent();
		display.timerExec(50, new Runnable() {
			@Override
			public void run() {
				for (final Shell shell : display.getShells()) {
					if (!shell.isDisposed() && QUESTION.equals(shell.getText())) {
						final Button button = TestUtils.find(shell, Button.class).stream()
								.filter(b -> buttonLabel.equals(b.getText())).findFirst().get();
						button.notifyListeners(SWT.Selection, new Event());
						return;
					}
				}
				// Until a shell titled QUESTION is open, the check is rescheduled every 50 ms.
				display.timerExec(50, this);
			}
		});
	}

	@Test
	public void okIsDisabledWhileInvalidThenCommitsTheResultAndCloses() {
		final Callback callback = new Callback();
		dialog = IOkCancelDialogFactory.DEFAULT.createDialog(
				(IOkCancelDialogCallback<String, Object, Object>) callback, new Config(), Display.getCurrent());
		// Events are flushed before the initial state of the OK button and the error text is
		// checked.
		TestUtils.processEvents();
		assertFalse(okButton().isEnabled());
		assertFalse(dialog.canBeCommitted());
		assertEquals(EMPTY, errorText());

		// setText fires the modify listener, so the checks below see the new validity without
		// processing events.
		dialog.getWidget().text.setText("model"); //$NON-NLS-1$
		assertTrue(okButton().isEnabled());
		assertEquals("", errorText()); //$NON-NLS-1$

		okButton().notifyListeners(SWT.Selection, new Event());
		assertEquals(List.of("committed model"), calls); //$NON-NLS-1$
		// A closed JFace Window returns a null shell, which shows that OK both committed and
		// closed the dialog.
		assertNull(((Window) dialog).getShell());
	}

	@Test
	public void cancelCallsCanceled() {
		dialog = IOkCancelDialogFactory.DEFAULT.createDialog(
				(IOkCancelDialogCallback<String, Object, Object>) new Callback(), new Config(),
				Display.getCurrent());
		dialog.getWidget().text.setText("x"); //$NON-NLS-1$
		dialog.cancel();
		assertEquals(List.of("canceled x"), calls); //$NON-NLS-1$
		// Cancel passes the current text to canceled and leaves Window.CANCEL as the return code.
		assertEquals(Window.CANCEL, ((Window) dialog).getReturnCode());
		assertNull(((Window) dialog).getShell());
	}

	@Test
	public void precommitNoKeepsTheDialogOpenAndYesCommitsOnce() {
		final Callback callback = new Callback();
		callback.ask = true;
		dialog = IOkCancelDialogWithPreCommitFactory.DEFAULT.createDialogWithPreCommit(callback, new Config(),
				Display.getCurrent());
		dialog.getWidget().text.setText("taken"); //$NON-NLS-1$

		// The answer is scheduled before commit, because commit blocks until the question dialog
		// is closed.
		answerLater(IDialogConstants.NO_LABEL);
		dialog.commit();
		// Answering No calls neither callback method and leaves the dialog open, so a second
		// commit is still possible.
		assertTrue(calls.isEmpty());
		assertFalse(((Window) dialog).getShell().isDisposed());

		// Yes commits on the second try, and a single entry in calls shows the earlier No
		// committed nothing.
		answerLater(IDialogConstants.YES_LABEL);
		dialog.commit();
		assertEquals(List.of("committed taken"), calls); //$NON-NLS-1$
		assertNull(((Window) dialog).getShell());
	}
}
