/*
 * Builds the two-page trial licence wizard and loads language-specific text files from the plug-in
 * bundle. createLicenseWizard makes an information page and a summary page on the same parent. It
 * opens them through IWizardFactory.DEFAULT with an anonymous controller that owns one
 * TrialVersionUserInformation model. Moving forward from the information page copies its four
 * fields into that model and shows them on the summary page.
 */
package com.mia.itmf.lm.ui.internal.preference.wizard;

import com.mia.itmf.lm.ui.internal.Activator;
import com.mia.itmf.lm.ui.internal.Messages;
import com.mia.itmf.lm.ui.internal.testapi.ITrialVersionInformationWizardComposite;
import com.mia.itmf.lm.ui.internal.testapi.ITrialVersionSummaryWizardComposite;
import com.mia.itmf.util.eclipse.ui.wizard.IWizard;
import com.mia.itmf.util.eclipse.ui.wizard.IWizardCallback;
import com.mia.itmf.util.eclipse.ui.wizard.IWizardComposite;
import com.mia.itmf.util.eclipse.ui.wizard.IWizardController;
import com.mia.itmf.util.eclipse.ui.wizard.IWizardFactory;

import java.io.IOException;
import java.util.Locale;

import org.eclipse.emf.facet.util.core.internal.exported.FileUtils;
import org.eclipse.jface.wizard.Wizard;
import org.eclipse.swt.widgets.Composite;

/**
 * Utilities to create the Trial License Wizard.
 */
public final class TrialVersionWizardUtils {

	/**
	 * As this is a utility class that should not be instantiated, we hide its
	 * constructor.
	 */
	private TrialVersionWizardUtils() {
	};

	/**
	 * Looks for a file under resources/ in this bundle and prefers a copy tagged with the default
	 * locale's language code. For example, "terms.html" with language "de" first tries
	 * resources/terms_de.html. Only if that yields null does it try resources/terms.html, so the
	 * result can still be null.
	 */
	public static String getResourceFileContent(final String filename)
			throws IOException {
		final String language = Locale.getDefault().getLanguage();
		// The filename must contain a dot, because lastIndexOf would return -1 and substring(0,
		// -1) would throw. Splitting at the last dot keeps multi-dot names whole: "a.b.txt" gives
		// base "a.b" and extension ".txt".
		final String baseName = filename.substring(0, filename.lastIndexOf('.'));
		final String extension = filename.substring(filename.lastIndexOf('.'));
		String content = FileUtils.getFileContents(
				Activator.getDefault().getBundle(),
				String.format("resources/%s_%s%s", baseName, language, extension));

		if (content == null) {
			content = FileUtils.getFileContents(
					Activator.getDefault().getBundle(),
					String.format("resources/%s%s", baseName, extension));
		}

		return content;
	}

	public static IWizard createLicenseWizard(Composite parent,
			IWizardCallback<TrialVersionUserInformation> callback) {
		final ITrialVersionInformationWizardComposite firstComposite = new TrialVersionInformationWizardComposite(
				parent);
		final ITrialVersionSummaryWizardComposite secondComposite = new TrialVersionSummaryWizardComposite(
				parent);

		return IWizardFactory.DEFAULT.open(parent.getShell(),
				Messages.LicensePreferencePage_AskTrialLicence, firstComposite,
				callback,
				new IWizardController<TrialVersionUserInformation>() {

					// One model lives across all page changes, and getResult returns this same
					// instance to the callback.
					private final TrialVersionUserInformation model = new TrialVersionUserInformation();

					public TrialVersionUserInformation getResult(
							final Wizard wizard) {
						return this.model;
					}

					// Only the information page has a next page. From the summary page, or from
					// any other page, the result is null and forward navigation stops.
					public IWizardComposite getNextPage(
							IWizardComposite curentPage) {
						IWizardComposite nextPage = null;

						if (curentPage instanceof ITrialVersionInformationWizardComposite) {
							final ITrialVersionInformationWizardComposite composite = (TrialVersionInformationWizardComposite) curentPage;

							// The fields are copied on each forward step, so going back, editing
							// and moving forward again updates both the model and the summary.
							this.model.setFirstName(composite.getFirstName());
							this.model.setLastName(composite.getLastName());
							this.model.setCompany(composite.getCompany());
							this.model.setEmail(composite.getEmail());

							/* Then the summary */
							secondComposite.setText(this.model.getFirstName(),
									this.model.getLastName(),
									this.model.getCompany(),
									this.model.getEmail());

							nextPage = secondComposite;
						}

						return nextPage;
					}

					// This mirrors getNextPage: the summary page leads back to the information
					// page, and the first page has no previous page.
					public IWizardComposite getPreviousPage(
							IWizardComposite curentPage) {
						IWizardComposite previousPage = null;
						if (curentPage instanceof TrialVersionSummaryWizardComposite) {
							previousPage = firstComposite;
						}
						return previousPage;
					}

					// Finish is offered only on the summary page, and that page can be reached
					// only through the copy step in getNextPage.
					public boolean canFinish(IWizardComposite currentPage) {
						return currentPage instanceof TrialVersionSummaryWizardComposite;
					}

				});

	}
}
