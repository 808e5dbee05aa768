/*
 * Handles a command by opening the workbench preference dialog with the page registered under a
 * fixed id selected. It passes no parent shell, no list of displayed pages and no data, and always
 * returns null.
 */
package com.mia.itmf.common.ui.internal;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.jface.preference.PreferenceDialog;
import org.eclipse.ui.dialogs.PreferencesUtil;

/**
 * Open the preferences of ITM-Factory.
 */
public class OpenPreferencesHandler extends AbstractHandler {

	public Object execute(final ExecutionEvent event) throws ExecutionException {
		final PreferenceDialog pref =
				PreferencesUtil.createPreferenceDialogOn(
						null,
						"com.mia.itmf.common.ui.mainpreferencepage",//$NON-NLS-1$
						null, // no extra pages
						null); // not necessary
		pref.open();
		return null;
	}

}
