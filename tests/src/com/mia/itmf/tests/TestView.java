package com.mia.itmf.tests;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.ui.part.ViewPart;

/** A view declared to the ITM-Factory Open Views menu by the test bundle. */
public class TestView extends ViewPart {

	@Override
	public void createPartControl(final Composite parent) {
		new Label(parent, SWT.NONE).setText("test");
	}

	@Override
	public void setFocus() {
		// nothing to focus
	}
}
