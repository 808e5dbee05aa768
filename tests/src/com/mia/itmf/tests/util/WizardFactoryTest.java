/*
 * Checks a wizard built by IWizardFactory from two Page composites whose order comes from a
 * controller: first leads to second and back, and only second can finish. A Page is valid once its
 * text is non-empty; otherwise its REQUIRED message is shown as the page error. open builds the
 * pages on a new shell, opens the wizard on it and records the callback's finish and cancel calls.
 * Their input is the controller's result, both texts joined by a slash. The shell is disposed
 * after each test.
 */
package com.mia.itmf.tests.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.mia.itmf.tests.TestUtils;
import com.mia.itmf.util.eclipse.ui.wizard.IWizard;
import com.mia.itmf.util.eclipse.ui.wizard.IWizardCallback;
import com.mia.itmf.util.eclipse.ui.wizard.IWizardComposite;
import com.mia.itmf.util.eclipse.ui.wizard.IWizardController;
import com.mia.itmf.util.eclipse.ui.wizard.IWizardFactory;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.wizard.Wizard;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** Job 22: wizards from composites, chained by a controller, with a finish/cancel callback. */
public class WizardFactoryTest {

	private static final String REQUIRED = "Required"; //$NON-NLS-1$

	/** A page valid once its text is filled. */
	private static final class Page extends Composite implements IWizardComposite {
		final Text text;

		Page(final Composite parent) {
			super(parent, SWT.NONE);
			text = new Text(this, SWT.BORDER);
		}

		@Override
		public String isValid() {
			// Returns the error text while the field is empty and null once it is filled; the
			// wizard enables Next and Finish from this.
			return text.getText().isEmpty() ? REQUIRED : null;
		}

		@Override
		public String getSubtitle() {
			return "Fill the field"; //$NON-NLS-1$
		}

		@Override
		public ImageDescriptor getHeaderImage() {
			return null;
		}
	}

	private final List<String> calls = new ArrayList<>();
	private Shell shell;
	private Page first;
	private Page second;
	private IWizard wizard;

	@Before
	public void open() {
		shell = new Shell();
		first = new Page(shell);
		second = new Page(shell);
		final IWizardController<String> controller = new IWizardController<String>() {
			@Override
			public String getResult(final Wizard w) {
				return first.text.getText() + "/" + second.text.getText(); //$NON-NLS-1$
			}

			@Override
			public IWizardComposite getNextPage(final IWizardComposite page) {
				// Next leads from first to second only, and null ends the chain, so second has no
				// next page.
				return page == first ? second : null;
			}

			@Override
			public IWizardComposite getPreviousPage(final IWizardComposite page) {
				return page == second ? first : null;
			}

			@Override
			public boolean canFinish(final IWizardComposite page) {
				// Finish is allowed only on the second page, so it stays disabled on first even
				// when first is valid.
				return page == second;
			}
		};
		final IWizardCallback<String> callback = new IWizardCallback<String>() {
			@Override
			public boolean performFinish(final String input) {
				calls.add("finish " + input); //$NON-NLS-1$
				// Returning true lets the finish go through, after which the test expects the
				// dialog to be closed.
				return true;
			}

			@Override
			public void performCancel(final String input) {
				calls.add("cancel " + input); //$NON-NLS-1$
			}
		};
		wizard = IWizardFactory.DEFAULT.open(shell, "Wizard", first, callback, controller); //$NON-NLS-1$
		// Events are processed so the wizard dialog is open and its first page validated before
		// the tests look at buttons.
		TestUtils.processEvents();
	}

	@After
	public void close() {
		shell.dispose();
	}

	private Button button(final int id) {
		// Buttons are found by the JFace button id stored as their data.
		return TestUtils.find(((WizardDialog) wizard).getShell(), Button.class).stream()
				.filter(b -> Integer.valueOf(id).equals(b.getData())).findFirst().get();
	}

	@Test
	public void nextFollowsTheControllerOnlyOnValidPagesAndFinishHandsTheResult() {
		assertSame(first, wizard.currentPage());
		// The page composite was created on the test shell but must end up in the wizard dialog's
		// shell.
		assertSame(((WizardDialog) wizard).getShell(), first.getShell());
		assertEquals(REQUIRED, ((WizardDialog) wizard).getCurrentPage().getErrorMessage());
		assertFalse(button(IDialogConstants.NEXT_ID).isEnabled());
		// While the first page is invalid, nextPage does not move and returns the current page.
		assertSame(first, wizard.nextPage());

		first.text.setText("a"); //$NON-NLS-1$
		assertTrue(button(IDialogConstants.NEXT_ID).isEnabled());
		assertFalse(button(IDialogConstants.FINISH_ID).isEnabled());
		assertSame(second, wizard.nextPage());
		assertSame(first, wizard.previousPage());
		assertSame(second, wizard.nextPage());
		// On the second page Next is disabled because the controller gives no page after second.
		assertFalse(button(IDialogConstants.NEXT_ID).isEnabled());

		second.text.setText("b"); //$NON-NLS-1$
		assertTrue(button(IDialogConstants.FINISH_ID).isEnabled());
		assertTrue(wizard.performFinish());
		assertEquals(List.of("finish a/b"), calls); //$NON-NLS-1$
		assertEquals(null, ((WizardDialog) wizard).getShell());
	}

	@Test
	public void cancelCallsTheCallback() {
		// Cancel receives the controller's result from both texts, "a/", because the second page
		// is still empty.
		first.text.setText("a"); //$NON-NLS-1$
		wizard.performCancel();
		assertEquals(List.of("cancel a/"), calls); //$NON-NLS-1$
	}
}
