package com.mia.itmf.lm.ui.internal.preference.wizard;

import com.mia.itmf.lm.core.LmDllUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.widgets.Shell;

/**
 * Helper to implements the 'get Evaluation Licence' button.
 *
 */
public final class EvaluationLicenceHelper {

	/**
	 * Utility class
	 */
	private EvaluationLicenceHelper() {
		super();
	}

	private static final String HTTP_LICENCE_URL = "http://license.acmevendor.example/evaluation/"; //$NON-NLS-1$

	/**
	 * @param result User information
	 * @param shell Parent composite to display the dialog
	 * @return A boolean indicating if it succeeded or not.
	 */
	public static boolean askForTemporaryLicence(final TrialVersionUserInformation result, final Shell shell) {
		//Send user information to the licence server using the network
		String licence = LmDllUtils.getLicenceText();
		String licenceToSend = licence;

		//Fill information
		String userInfos = String.format("Nom=%s\nPrenom=%s\nEntreprise=%s\nMail=%s", //$NON-NLS-1$
				result.getLastName(),
				result.getFirstName(),
				result.getCompany(),
				result.getEmail());

		licenceToSend = licenceToSend.replace("Nom=", userInfos); //$NON-NLS-1$

		//Remove outils section
		int pos = licenceToSend.indexOf("[Outils]"); //$NON-NLS-1$
		if (pos >= 0) {
			licenceToSend = licenceToSend.substring(0, pos);
		}

		return sendInformation(licenceToSend, shell);
	}

	private static boolean sendInformation(final String information, final Shell shell) {
		HttpURLConnection connexion = null;
		OutputStreamWriter writer = null;
		URL url = null;
		boolean status = true;
		String resMessage = ""; //$NON-NLS-1$
		try {
			url = new URL(HTTP_LICENCE_URL);
		} catch (final MalformedURLException e) {
			status = false;
			resMessage = "Internal error"; //$NON-NLS-1$
		}
		try {
			connexion = (HttpURLConnection) url.openConnection();
			connexion.setDoOutput(true);
			connexion.setRequestMethod("POST"); //$NON-NLS-1$
			writer = new OutputStreamWriter(connexion.getOutputStream());
			writer.write(information);
			writer.flush();

			// Get the response
			final BufferedReader reader = new BufferedReader(new InputStreamReader(connexion.getInputStream()));
			String content = reader.readLine();
			final StringBuilder builder = new StringBuilder();
			while (content != null) {
				builder.append(content);
				builder.append('\n');
				content = reader.readLine();
			}
			resMessage = builder.toString();

		} catch (final IOException e) {
			resMessage = "Broken connection to server"; //$NON-NLS-1$
			status = false;
		} finally {
			if (writer != null) {
				try {
					writer.close();
				} catch (final IOException e) {
					status = true;
				}
			}
			if (connexion != null) {
				try {
					connexion.getInputStream().close();
				} catch (final java.lang.Exception e) {
					connexion.disconnect();
				}
			}
		}

		MessageDialog.openInformation(shell, "Acme Vendor", resMessage); //$NON-NLS-1$
		return status;
	}

}
