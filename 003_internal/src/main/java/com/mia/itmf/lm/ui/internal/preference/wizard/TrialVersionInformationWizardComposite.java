/*
 * Builds the wizard page that collects a trial user's first name, last name, company and email,
 * plus two consent check boxes, and reports whether the entries can be submitted. The constructor
 * lays out the controls in a two-column grid and then compiles the email pattern that isValid
 * uses. isValid returns null when everything is acceptable and otherwise one translated message
 * describing a problem. The getters and setters expose the field contents, the setters working
 * directly on the widgets.
 */
package com.mia.itmf.lm.ui.internal.preference.wizard;

import com.mia.itmf.lm.ui.internal.Activator;
import com.mia.itmf.lm.ui.internal.Messages;
import com.mia.itmf.lm.ui.internal.testapi.ITrialVersionInformationWizardComposite;

import java.io.IOException;
import java.util.regex.Pattern;

import org.eclipse.emf.facet.util.core.Logger;
import org.eclipse.emf.facet.util.jface.ui.imageprovider.IImageProvider;
import org.eclipse.emf.facet.util.jface.ui.imageprovider.IImageProviderFactory;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

public class TrialVersionInformationWizardComposite extends Composite implements ITrialVersionInformationWizardComposite {
	
	private static final int DISCLAIMER_WIDTH = 400;
	private static final int DISCLAIMER_HEIGHT = 200;
	
	private static final String EMAIL_PATTERN = "^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$"; //$NON-NLS-1$

	private Text lastName;
	private Text firstName;
	private Text company;
	private Text email;
	/**
	 * Holds the disclaimer's acceptance check box, not the group around the disclaimer text.
	 */
	private Button disclaimer;
	private Button acceptCollectInfo;
	
	private final Pattern pattern;

	public TrialVersionInformationWizardComposite(final Composite parent) {
		super(parent, SWT.NONE);
		this.createContents();
		// pattern is assigned after createContents, so nothing run during layout may call
		// isValidEmail.
		this.pattern = Pattern.compile(EMAIL_PATTERN);
	}
	
	private void createContents() {
		GridData gridData;
		final GridLayout layout = new GridLayout();
		// Two columns: each createEntry call adds a label and a text field, filling exactly one
		// row, while the spacer labels, the consent box and the disclaimer group span both
		// columns.
		layout.numColumns = 2;
		this.setLayout(layout);
		gridData = new GridData();
		gridData.verticalAlignment = SWT.FILL;
		gridData.horizontalAlignment = SWT.FILL;
		this.setLayoutData(gridData);
		
		
		this.firstName = this.createEntry(Messages.TrialVersionInformationWizardComposite_FirstName);
		this.lastName = this.createEntry(Messages.TrialVersionInformationWizardComposite_LastName);
		this.company = this.createEntry(Messages.TrialVersionInformationWizardComposite_Company);
		this.email = this.createEntry(Messages.TrialVersionInformationWizardComposite_Email);
		
		// add an empty label to get an empty vertical space
		this.addEmptyLabelForVSpace();
		this.acceptCollectInfo = this.createCheckButtonCollectInfo();
		
		// add an empty label to get an empty vertical space
		this.addEmptyLabelForVSpace();
		
		this.disclaimer = this.createDisclaimer();
	}

	private void addEmptyLabelForVSpace() {
		GridData gData;
		final Label vspace = new Label(this, SWT.NONE);
		gData = new GridData();
		gData.horizontalAlignment = GridData.FILL;
		gData.grabExcessHorizontalSpace = true;
		gData.horizontalSpan = 2;
		vspace.setLayoutData(gData);
	}

	private Button createCheckButtonCollectInfo() {
		GridData gData;
		final Button acceptCollectInfo = new Button(this, SWT.CHECK | SWT.WRAP);
		acceptCollectInfo.setText(Messages.TrialVersionInformationWizardComposite_CollectInfoOptIn);
		gData = new GridData();
		gData.horizontalAlignment = GridData.FILL;
		gData.grabExcessHorizontalSpace = true;
		gData.horizontalSpan = 2;
		acceptCollectInfo.setLayoutData(gData);

		return acceptCollectInfo;
	}
	
	private Text createEntry(final String labelString) {
		GridData gData;

		final Label label = new Label(this, SWT.NONE);
		label.setText(labelString);

		final Text text = new Text(this, SWT.BORDER);
		gData = new GridData();
		gData.horizontalAlignment = GridData.FILL;
		gData.grabExcessHorizontalSpace = true;
		text.setLayoutData(gData);
		
		return text;
	}

	private Button createDisclaimer() {
		GridData gData;
		final Group disclaimerGroup = new Group(this, SWT.NONE);
		final GridLayout layout = new GridLayout();
		disclaimerGroup.setLayout(layout);
		gData = new GridData();
		gData.horizontalAlignment = GridData.FILL;
		gData.grabExcessHorizontalSpace = true;
		gData.horizontalSpan = 2;
		disclaimerGroup.setLayoutData(gData);
		disclaimerGroup.setText(Messages.TrialVersionInformationWizardComposite_Disclaimer);
		final Text text = new Text(disclaimerGroup, SWT.BORDER | SWT.MULTI | SWT.READ_ONLY | SWT.H_SCROLL | SWT.V_SCROLL);
		// Starts as the translated error text so the box still shows a message when disclaimer.txt
		// cannot be read; the IOException is logged and layout continues.
		String disclaimerContent = Messages.TrialVersionInformationWizardComposite_DisclaimerError;
		try {
			disclaimerContent = TrialVersionWizardUtils.getResourceFileContent("disclaimer.txt"); //$NON-NLS-1$
		} catch (final IOException e) {
			Logger.logError(e, Activator.getDefault());
		}
		text.setText(disclaimerContent);
		gData = new GridData();
		gData.horizontalAlignment = GridData.FILL;
		gData.grabExcessHorizontalSpace = true;
		gData.horizontalSpan = 2;
		// 400 by 200 pixels is the preferred size of the read-only disclaimer box; longer text is
		// reached through its scroll bars.
		gData.widthHint = DISCLAIMER_WIDTH;
		gData.heightHint = DISCLAIMER_HEIGHT;
		text.setLayoutData(gData);

		final Button acceptDisclaimer = new Button(disclaimerGroup, SWT.CHECK);
		acceptDisclaimer.setText(Messages.TrialVersionInformationWizardComposite_DisclaimerOptIn);
		// Returns only the check box; the group and the text stay reachable through the widget
		// tree and are not kept in fields.
		return acceptDisclaimer;
	}
	
	/* (non-Javadoc)
	 * @see com.mia.itmf.lm.ui.internal.testapi.ITrialVersionInformationWizardComposite#setFirstName(java.lang.String)
	 */
	public void setFirstName(final String firstName) {
		// Setters write straight into the widgets, so like any SWT widget call they must run on
		// the display thread.
		this.firstName.setText(firstName);
	}

	/* (non-Javadoc)
	 * @see com.mia.itmf.lm.ui.internal.testapi.ITrialVersionInformationWizardComposite#setLastName(java.lang.String)
	 */
	public void setLastName(final String lastName) {
		this.lastName.setText(lastName);
	}

	/* (non-Javadoc)
	 * @see com.mia.itmf.lm.ui.internal.testapi.ITrialVersionInformationWizardComposite#setCompany(java.lang.String)
	 */
	public void setCompany(final String company) {
		this.company.setText(company);
	}

	/* (non-Javadoc)
	 * @see com.mia.itmf.lm.ui.internal.testapi.ITrialVersionInformationWizardComposite#setEmail(java.lang.String)
	 */
	public void setEmail(final String email) {
		this.email.setText(email);
	}

	/* (non-Javadoc)
	 * @see com.mia.itmf.lm.ui.internal.testapi.ITrialVersionInformationWizardComposite#setDisclaimerRead(boolean)
	 */
	public void setDisclaimerRead(final boolean isRead) {
		this.disclaimer.setSelection(isRead);
	}

	/* (non-Javadoc)
	 * @see com.mia.itmf.lm.ui.internal.testapi.ITrialVersionInformationWizardComposite#setAcceptCollectInformation(boolean)
	 */
	public void setAcceptCollectInformation(final boolean isChecked) {
		this.acceptCollectInfo.setSelection(isChecked);
	}

	/* (non-Javadoc)
	 * @see com.mia.itmf.lm.ui.internal.testapi.ITrialVersionInformationWizardComposite#getFirstName()
	 */
	public String getFirstName() {
		// Returns the raw field text, untrimmed, so a value made of spaces counts as filled in
		// isValid.
		return this.firstName.getText();
	}

	/* (non-Javadoc)
	 * @see com.mia.itmf.lm.ui.internal.testapi.ITrialVersionInformationWizardComposite#getLastName()
	 */
	public String getLastName() {
		return this.lastName.getText();
	}

	/* (non-Javadoc)
	 * @see com.mia.itmf.lm.ui.internal.testapi.ITrialVersionInformationWizardComposite#getCompany()
	 */
	public String getCompany() {
		return this.company.getText();
	}

	/* (non-Javadoc)
	 * @see com.mia.itmf.lm.ui.internal.testapi.ITrialVersionInformationWizardComposite#getEmail()
	 */
	public String getEmail() {
		return this.email.getText();
	}
	
	/**
	 * Returns null when the page is valid. Checks run in order: any of the four fields empty gives
	 * FillAllFields; otherwise a bad email gives EmailFormatError; otherwise both check boxes are
	 * tested, and because the collect-information test runs second it overwrites the disclaimer
	 * message, so with both unchecked the user sees AcceptCollectInfoError and only after ticking
	 * it sees DisclaimerAcceptError.
	 */
	public String isValid() {
		String isValidMsg = null;
		if ( (this.firstName.getText().length() != 0) 
				&& (this.lastName.getText().length() != 0) 
				&& (this.company.getText().length() != 0) 
				&& (this.email.getText().length() != 0) ) {
			if ( this.isValidEmail(this.email.getText()) ) {
				if (! this.disclaimer.getSelection()) {
						isValidMsg = Messages.TrialVersionInformationWizardComposite_DisclaimerAcceptError;
				}
				if (! this.acceptCollectInfo.getSelection() ) {
					isValidMsg = Messages.TrialVersionInformationWizardComposite_AcceptCollectInfoError;
				}
			}
			else {
				isValidMsg = Messages.TrialVersionInformationWizardComposite_EmailFormatError;
			}
		}
		else {
			isValidMsg = Messages.TrialVersionInformationWizardComposite_FillAllFields;
		}
		return isValidMsg;
	}
	
	/**
	 * Validate an e-mail address with regular expression
	 *
	 * @param emailToTest
	 *            e-mail address for validation
	 * @return true valid e-mail address, false invalid e-mail address
	 */
	private boolean isValidEmail(final String emailToTest){
		// matches() requires the whole string to fit the pattern, so an address with a trailing
		// space is rejected.
		return this.pattern.matcher(emailToTest).matches();
	}
	
	public String getSubtitle() {
		// The subtitle is the same trial-version text used by the summary page.
		return Messages.TrialVersionSummaryWizardComposite_TrialVersion;
	}

	public ImageDescriptor getHeaderImage() {
        // The image is looked up in this plug-in's bundle through its Activator, relative to the
        // bundle root.
        final IImageProvider imageProvider = IImageProviderFactory.DEFAULT.createIImageProvider(Activator.getDefault());
        return imageProvider.createImageDescriptor("resources/mia-software.png"); //$NON-NLS-1$
	}
}
