package com.mia.itmf.common.ui.internal;

import org.eclipse.jface.preference.PreferencePage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPreferencePage;

/**
 * Preference page for ITM-Factory sub menu. Was not implemented, not for the
 * moment.
 */
public class MiaSoftwareMainPreferencePage extends PreferencePage implements IWorkbenchPreferencePage {
	/**
	 * The constructor.
	 */
	public MiaSoftwareMainPreferencePage() {
		// Unused for now
	}

	/**
	 * Initializes a preference page.
	 * 
	 * @param workbench
	 *            the current workbench .
	 */
	public void init(final IWorkbench workbench) {
		// Unused for now
	}

	/**
	 * Contents creation.
	 * 
	 * @param parent
	 *            parent composite.
	 * @return Composite
	 */
	@Override
	protected Control createContents(final Composite parent) {
		// An empty page; it exists as a root for the sub-pages that hang under it.
		return new Composite(parent, SWT.NONE);
	}
}
