/*
 * Opens the License preference page in a non-blocking preference dialog and works its controls
 * directly. It types into the first Text of the LicenseUriWidget, reads the label and the button
 * placed after that widget, and presses OK through the dialog's button. The address is stored in
 * ILicenseManagerPreferences.DEFAULT and can be overridden by a system property, so teardown
 * clears both to keep the tests independent.
 */
package com.mia.itmf.tests.lm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.mia.itmf.lm.core.preference.ILicenseManagerPreferences;
import com.mia.itmf.lm.ui.internal.Messages;
import com.mia.itmf.lm.ui.internal.preference.LicensePreferencePage;
import com.mia.itmf.lm.ui.internal.preference.LicenseUriWidget;
import com.mia.itmf.tests.TestUtils;

import java.util.Arrays;
import java.util.List;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.preference.IPreferenceNode;
import org.eclipse.jface.preference.PreferenceDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.dialogs.PreferencesUtil;
import org.junit.After;
import org.junit.Test;

/** The License page under the ITM-Factory preferences keeps the licence server address. */
public class LicensePreferencePageTest {

	private static final String PAGE_ID = "com.mia.itmf.lm.ui.licensepreferencepage"; //$NON-NLS-1$
	private static final String LICENCE_PROP = "com.mia.itmf.lm.license"; //$NON-NLS-1$

	private PreferenceDialog dialog;

	@After
	public void tearDown() {
		// pressOk already closes the dialog and leaves a null shell, so close is called only when
		// the dialog is still open.
		if (dialog != null && dialog.getShell() != null) {
			dialog.close();
		}
		System.clearProperty(LICENCE_PROP);
		ILicenseManagerPreferences.DEFAULT.setLicenceServerAddress(""); //$NON-NLS-1$
	}

	private Composite openPage() {
		// Passing the page id opens the dialog with the License page selected.
		dialog = PreferencesUtil.createPreferenceDialogOn(
				PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell(), PAGE_ID, null, null);
		// Without this, open would run the dialog's event loop and not return until the dialog
		// closed.
		dialog.setBlockOnOpen(false);
		dialog.open();
		TestUtils.processEvents();
		assertTrue(dialog.getSelectedPage() instanceof LicensePreferencePage);
		return (Composite) ((LicensePreferencePage) dialog.getSelectedPage()).getControl();
	}

	private static Text addressText(final Composite page) {
		// The address field is taken to be the first Text inside the first LicenseUriWidget on the
		// page.
		return TestUtils.find(TestUtils.find(page, LicenseUriWidget.class).get(0), Text.class).get(0);
	}

	/** The control placed {@code offset} after the address widget: the GAP label, then the trial button. */
	private static Control afterAddress(final Composite page, final int offset) {
		final LicenseUriWidget address = TestUtils.find(page, LicenseUriWidget.class).get(0);
		final List<Control> siblings = Arrays.asList(address.getParent().getChildren());
		// The lookup depends only on sibling order in the widget's parent, so reordering the
		// page's controls changes what offsets 1 and 2 return.
		return siblings.get(siblings.indexOf(address) + offset);
	}

	private void pressOk() {
		for (final Button button : TestUtils.find(dialog.getShell(), Button.class)) {
			// JFace dialogs keep each button's id in its data, which is how the OK button is found
			// among all the buttons of the shell.
			if (Integer.valueOf(IDialogConstants.OK_ID).equals(button.getData())) {
				button.notifyListeners(SWT.Selection, null);
			}
		}
		TestUtils.processEvents();
		// A null shell shows that OK closed the dialog, which is what stores the values.
		assertEquals(null, dialog.getShell());
	}

	@Test
	public void pageStoresAddressOnOkAndShowsItOnReopen() {
		final IPreferenceNode node = PlatformUI.getWorkbench().getPreferenceManager()
				.find("com.mia.itmf.common.ui.mainpreferencepage/" + PAGE_ID); //$NON-NLS-1$
		assertNotNull(node);
		assertEquals("License", node.getLabelText()); //$NON-NLS-1$

		Composite page = openPage();
		// the trial-licence button shows only with its system property
		assertEquals(Messages.LicensePreferencePage_AskTrialLicence, ((Button) afterAddress(page, 2)).getText());
		assertFalse(afterAddress(page, 2).getVisible());
		addressText(page).setText("lmserver.invalid"); //$NON-NLS-1$
		pressOk();
		// The typed address reaches the stored preference only through OK.
		assertEquals("lmserver.invalid", ILicenseManagerPreferences.DEFAULT.getLicenceServerAddress()); //$NON-NLS-1$

		page = openPage();
		assertEquals("lmserver.invalid", addressText(page).getText()); //$NON-NLS-1$
	}

	@Test
	public void fileValueShowsGapLight() {
		final Composite page = openPage();
		final Label info = (Label) afterAddress(page, 1);
		// Setting the text sends the Modify event at once, so the label updates without any event
		// processing.
		addressText(page).setText("file:/opt/licences/itmf.lic"); //$NON-NLS-1$
		assertEquals("GAP LIGHT", info.getText()); //$NON-NLS-1$
		addressText(page).setText("lmserver.invalid"); //$NON-NLS-1$
		assertEquals("", info.getText()); //$NON-NLS-1$
		// The file: prefix is matched regardless of case, and any other value clears the label.
		addressText(page).setText("FILE:C:/licences/itmf.lic"); //$NON-NLS-1$
		assertEquals("GAP LIGHT", info.getText()); //$NON-NLS-1$
	}

	@Test
	public void systemPropertyOverridesStoredAddress() {
		ILicenseManagerPreferences.DEFAULT.setLicenceServerAddress("stored.invalid"); //$NON-NLS-1$
		System.setProperty(LICENCE_PROP, "property.invalid"); //$NON-NLS-1$
		assertEquals("property.invalid", addressText(openPage()).getText()); //$NON-NLS-1$
	}
}
