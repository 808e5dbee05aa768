package com.mia.itmf.tests;

import java.net.URL;

import org.eclipse.ui.PartInitException;
import org.eclipse.ui.browser.AbstractWebBrowser;
import org.eclipse.ui.browser.AbstractWorkbenchBrowserSupport;
import org.eclipse.ui.browser.IWebBrowser;

/**
 * Browser support of the test workbench: records the last URL it is asked to open, no network; fails
 * to create a browser while {@link #failure} is set.
 */
public class RecordingBrowserSupport extends AbstractWorkbenchBrowserSupport {

	public static URL lastUrl;

	public static PartInitException failure;

	@Override
	public IWebBrowser createBrowser(final int style, final String browserId, final String name, final String tooltip)
			throws PartInitException {
		if (failure != null) {
			throw failure;
		}
		return new AbstractWebBrowser(browserId) {
			@Override
			public void openURL(final URL url) {
				lastUrl = url;
			}
		};
	}

	@Override
	public IWebBrowser createBrowser(final String browserId) throws PartInitException {
		return createBrowser(0, browserId, null, null);
	}
}
