/*
 * Builds the wizard page that shows a read-only, wrapped summary of the user's trial information,
 * filled from the summary.txt template by setText. Its isValid never reports an error.
 */
package com.mia.itmf.lm.ui.internal.preference.wizard;

import com.mia.itmf.lm.ui.internal.Activator;
import com.mia.itmf.lm.ui.internal.Messages;
import com.mia.itmf.lm.ui.internal.testapi.ITrialVersionSummaryWizardComposite;

import java.io.IOException;

import org.eclipse.emf.facet.util.core.Logger;
import org.eclipse.emf.facet.util.jface.ui.imageprovider.IImageProvider;
import org.eclipse.emf.facet.util.jface.ui.imageprovider.IImageProviderFactory;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Text;

public class TrialVersionSummaryWizardComposite extends Composite implements ITrialVersionSummaryWizardComposite {
	
	private static final int SUMMARY_WIDTH = 400;
	private Text text;

	public TrialVersionSummaryWizardComposite(final Composite parent) {
		super(parent, SWT.NONE);
		this.createContents();
	}

	private void createContents() {
		GridData gridData;
		final GridLayout layout = new GridLayout();
		this.setLayout(layout);
		// create a field containing the summary of the user information
		this.text = new Text(this, SWT.READ_ONLY | SWT.WRAP);
		gridData = new GridData();
		gridData.horizontalAlignment = SWT.FILL;
		gridData.grabExcessHorizontalSpace = true;
		// The 400-pixel width hint gives the wrapping text a preferred width to wrap at.
		gridData.widthHint = SUMMARY_WIDTH;
		this.text.setLayoutData(gridData);
	}

	public String getText() {
		return this.text.getText();
	}
	
	/**
	 * null means no error, the same convention as the information page's isValid.
	 */
	public String isValid() {
		return null;
	}

	public void setText(final String firstName, final String lastName, final String company, final String email) {
		String summaryText = Messages.TrialVersionSummaryWizardComposite_SummaryError;
		try {
			final String summaryContent = TrialVersionWizardUtils.getResourceFileContent("summary.txt"); //$NON-NLS-1$
			summaryText = String.format(summaryContent, firstName, lastName, company, email);
		} catch (final IOException e) {
			Logger.logError(e, Activator.getDefault());
		}
		this.text.setText(summaryText);
	}
	
	public String getSubtitle() {
		return Messages.TrialVersionSummaryWizardComposite_TrialVersion;
	}

	public ImageDescriptor getHeaderImage() {
		final IImageProvider imageProvider = IImageProviderFactory.DEFAULT.createIImageProvider(Activator.getDefault());
		return imageProvider.createImageDescriptor("resources/mia-software.png"); //$NON-NLS-1$
	}

}
