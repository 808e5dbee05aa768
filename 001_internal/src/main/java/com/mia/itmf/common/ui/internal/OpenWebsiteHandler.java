/*
 * Handles a command by opening a fixed web address in a browser created through the workbench
 * browser support under a fixed browser id. A failure to create the browser or open the page, and
 * a malformed address, are both logged with the same message bound to the address. The command
 * returns null either way.
 */
package com.mia.itmf.common.ui.internal;

import java.net.MalformedURLException;
import java.net.URL;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.emf.facet.util.core.Logger;
import org.eclipse.osgi.util.NLS;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.PlatformUI;

public class OpenWebsiteHandler extends AbstractHandler {
	/**
	 * The address is parsed into a URL on each run, so a bad value appears only as a logged
	 * MalformedURLException.
	 */
	private final static String WEBSITE_URL = "http://www.vendor-home.example/";//$NON-NLS-1$

	public Object execute(final ExecutionEvent event) throws ExecutionException {
		try {
			PlatformUI.getWorkbench().getBrowserSupport()
				.createBrowser("com.mia.itmf.common.ui.openwebsite")
				.openURL(new URL(WEBSITE_URL));//$NON-NLS-1$
		} catch (PartInitException e) {
			Logger.logError(e,
					NLS.bind(Messages.OpenWebsiteHandler_Error,
							WEBSITE_URL),
					Activator.getDefault());
		} catch (MalformedURLException e) {
			Logger.logError(e,
					NLS.bind(Messages.OpenWebsiteHandler_Error,
							WEBSITE_URL),
					Activator.getDefault());
		}
		return null;
	}
}
