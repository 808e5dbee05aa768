/*
 * Builds the trial-licence wizard on a bare shell and steps through it through the test API
 * interfaces instead of clicking. The first page is checked against each validation message in
 * turn. The summary page is then compared with summary.txt filled in with the typed values.
 * Cancelling must hand the typed information to the callback.
 */
package com.mia.itmf.tests.lm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.mia.itmf.lm.ui.internal.Messages;
import com.mia.itmf.lm.ui.internal.preference.wizard.TrialVersionUserInformation;
import com.mia.itmf.lm.ui.internal.preference.wizard.TrialVersionWizardUtils;
import com.mia.itmf.lm.ui.internal.testapi.ITrialVersionInformationWizardComposite;
import com.mia.itmf.lm.ui.internal.testapi.ITrialVersionSummaryWizardComposite;
import com.mia.itmf.tests.TestUtils;
import com.mia.itmf.util.eclipse.ui.wizard.IWizard;
import com.mia.itmf.util.eclipse.ui.wizard.IWizardCallback;
import com.mia.itmf.util.eclipse.ui.wizard.IWizardComposite;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.junit.After;
import org.junit.Test;

/** The trial-licence wizard validates what was typed and sums it up from summary.txt. */
public class TrialVersionWizardTest {

	/**
	 * JUnit makes a new instance for each test, so each test gets its own shell on the current
	 * display, which tearDown disposes.
	 */
	private final Shell shell = new Shell(Display.getCurrent());

	@After
	public void tearDown() {
		shell.dispose();
	}

	private static boolean shows(final Composite parent, final String text) {
		// True when any Text under the parent shows exactly the given text.
		return TestUtils.find(parent, Text.class).stream().anyMatch(t -> text.equals(t.getText()));
	}

	private static void assertRefused(final IWizard wizard, final String message) {
		final IWizardComposite page = wizard.currentPage();
		// isValid gives the message that blocks the page, or null when the page is valid, and
		// nextPage must then stay on the same page.
		assertEquals(message, page.isValid());
		assertSame(page, wizard.nextPage());
	}

	@Test
	public void wizardValidatesAndSumsUp() throws Exception {
		final List<TrialVersionUserInformation> cancelled = new ArrayList<TrialVersionUserInformation>();
		final IWizard wizard = TrialVersionWizardUtils.createLicenseWizard(shell,
				new IWizardCallback<TrialVersionUserInformation>() {
					public boolean performFinish(final TrialVersionUserInformation input) {
						// The test never presses Finish, so a call here means the wizard finished
						// on its own.
						throw new AssertionError("Finish is not pressed here"); //$NON-NLS-1$
					}

					public void performCancel(final TrialVersionUserInformation input) {
						cancelled.add(input);
					}
				});
		final ITrialVersionInformationWizardComposite info = (ITrialVersionInformationWizardComposite) wizard.currentPage();
		assertTrue(shows((Composite) info, TrialVersionWizardUtils.getResourceFileContent("disclaimer.txt"))); //$NON-NLS-1$
		// A header image other than the missing-image descriptor shows that its resource was
		// found.
		assertNotEquals(ImageDescriptor.getMissingImageDescriptor(), info.getHeaderImage());

		// The order of validation seen here: empty fields first, then email format, then consent
		// to collect information, then the disclaimer.
		assertRefused(wizard, Messages.TrialVersionInformationWizardComposite_FillAllFields);
		info.setFirstName("Ada"); //$NON-NLS-1$
		info.setLastName("Lovelace"); //$NON-NLS-1$
		info.setCompany("Engines Ltd"); //$NON-NLS-1$
		assertRefused(wizard, Messages.TrialVersionInformationWizardComposite_FillAllFields);
		info.setEmail("ada.engines.example"); //$NON-NLS-1$
		assertRefused(wizard, Messages.TrialVersionInformationWizardComposite_EmailFormatError);
		info.setEmail("ada@engines.example"); //$NON-NLS-1$
		assertRefused(wizard, Messages.TrialVersionInformationWizardComposite_AcceptCollectInfoError);
		info.setAcceptCollectInformation(true);
		// With consent given but the disclaimer unread, the disclaimer message is shown.
		assertRefused(wizard, Messages.TrialVersionInformationWizardComposite_DisclaimerAcceptError);
		info.setAcceptCollectInformation(false);
		info.setDisclaimerRead(true);
		// With only the disclaimer read, the consent message comes back, so consent is checked
		// before the disclaimer.
		assertRefused(wizard, Messages.TrialVersionInformationWizardComposite_AcceptCollectInfoError);
		info.setAcceptCollectInformation(true);
		assertNull(info.isValid());

		final ITrialVersionSummaryWizardComposite summary = (ITrialVersionSummaryWizardComposite) wizard.nextPage();
		// summary.txt is used as a format string that takes the first name, last name, company and
		// email, in that order.
		assertEquals(String.format(TrialVersionWizardUtils.getResourceFileContent("summary.txt"), //$NON-NLS-1$
				"Ada", "Lovelace", "Engines Ltd", "ada@engines.example"), summary.getText()); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
		// Guards against a summary.txt with no placeholders, where both sides of the equality
		// above would match without showing the typed values.
		assertTrue(summary.getText().contains("Lovelace")); //$NON-NLS-1$
		// Going back returns the same information page object, which keeps what was typed.
		assertSame(info, wizard.previousPage());

		wizard.performCancel();
		// Cancel passes the information typed so far to performCancel, exactly once.
		assertEquals(1, cancelled.size());
		assertEquals("Ada", cancelled.get(0).getFirstName()); //$NON-NLS-1$
		assertEquals("ada@engines.example", cancelled.get(0).getEmail()); //$NON-NLS-1$
	}
}
