/*
 * Builds a workbench preference page where the user edits the licence server address, or a licence
 * file path prefixed with "file:", and saves it to the licence manager preferences on OK.
 * createContents lays out a label, the address widget, an info label and the trial-licence button,
 * then loads the stored address. Each edit of the address runs onServerAddressChange, which
 * refreshes the info label and, when trial licences are enabled, the button's visibility.
 * performOk writes the text back unchanged.
 */
package com.mia.itmf.lm.ui.internal.preference;

import com.mia.itmf.lm.core.preference.ILicenseManagerPreferences;
import com.mia.itmf.lm.ui.internal.Messages;

import java.io.File;
import java.util.Locale;

import org.eclipse.jface.preference.PreferencePage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.Widget;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPreferencePage;

/**
 * Preference page to set the licence server address or a gap-light licence file.
 *
 */
public class LicensePreferencePage extends PreferencePage implements IWorkbenchPreferencePage {

	private LicenseUriWidget serverAddress;

	private Label licenceInfo;
	private Button licenceButton;
	private static final String GAP_LIGHT_PREFIX = "file:"; //$NON-NLS-1$
	/**
	 * True only when the system property named by this class's full name followed by
	 * ".evalLisense" is set to "true" in any case; otherwise the trial-licence button stays
	 * hidden.
	 */
	private final static boolean EVAL_LICENSE = Boolean.getBoolean(LicensePreferencePage.class.getName() + ".evalLisense"); //$NON-NLS-1$

	@Override
	protected Control createContents(final Composite parent) {
		final Composite composite = createComposite(parent);

		createLabel(composite, Messages.LicensePreferencePage_LicenseServeurAddress);

		this.serverAddress = new LicenseUriWidget(composite, GAP_LIGHT_PREFIX);

		this.licenceInfo = createLabel(composite, ""); //$NON-NLS-1$
		this.licenceButton = createLicenceButton(composite);
		//Ask for licence only if specified.
		if(!EVAL_LICENSE) {
			this.licenceButton.setVisible(false);
		}
		this.serverAddress.addModifyListener(new ModifyListener() {
			public void modifyText(final ModifyEvent event) {
				onServerAddressChange(event);
			}
		});

		// Runs after the modify listener is attached, so the text set here fires
		// onServerAddressChange and the info label and button start out matching the stored
		// address.
		initializeValues();
		return composite;
	}

	protected void onServerAddressChange(final ModifyEvent event) {
		final Widget widget = event.widget;
		// The event comes from the Text inside LicenseUriWidget, which registers its listeners on
		// that field.
		if (widget instanceof Text) {
			final Text text = (Text) widget;
			final String textContent = text.getText();
			//Hide the licence button if we already have a licensing info.
			if(EVAL_LICENSE) {
				// With trial licences enabled, the button shows only while the field is empty; any
				// typed character hides it.
				this.licenceButton.setVisible(textContent.length() <= 0);
			}
			this.licenceInfo.setText(""); //$NON-NLS-1$
			// The prefix test ignores case: "FILE:/opt/a.lic" lowercases to "file:/opt/a.lic",
			// shows "GAP LIGHT", and substring(5) leaves "/opt/a.lic" as the path.
			if(textContent.toLowerCase(Locale.ENGLISH).startsWith(GAP_LIGHT_PREFIX)) {
				this.licenceInfo.setText("GAP LIGHT"); //$NON-NLS-1$
			    final File file = new File(textContent.substring(GAP_LIGHT_PREFIX.length()));
			    file.exists();
			}
		}
	}

	@Override
	public boolean performOk() {
		storeValues();
		return true;
	}

	private static Composite createComposite(final Composite parent) {
		final Composite composite = new Composite(parent, SWT.NONE);

		final GridLayout layout = new GridLayout();
		composite.setLayout(layout);
		final GridData data = new GridData();
		data.verticalAlignment = SWT.FILL;
		composite.setLayoutData(data);
		return composite;
	}

	private static Label createLabel(final Composite parent, final String text) {
		final Label label = new Label(parent, SWT.LEFT);
		label.setText(text);

		final GridData data = new GridData();
		data.horizontalAlignment = SWT.FILL;
		label.setLayoutData(data);

		return label;
	}

	private static Button createLicenceButton(final Composite parent) {
		final Button button = new Button(parent, SWT.CENTER);
		button.setText(Messages.LicensePreferencePage_AskTrialLicence);
		final GridData data = new GridData();
		button.setLayoutData(data);
		button.addListener(SWT.Selection, new LicenceButtonListener(parent));
		return button;
	}

	private void initializeValues() {
		this.serverAddress.setText(ILicenseManagerPreferences.DEFAULT.getLicenceServerAddress());
	}


	private void storeValues() {
		ILicenseManagerPreferences.DEFAULT.setLicenceServerAddress(this.serverAddress.getText());
	}

	public void init(final IWorkbench workbench) {
	}
}
