/*
 * Combines a single-line text field for a licence server address or file URI with a browse button
 * that fills the field from a file chooser. The field takes the left three quarters of the widget
 * and the button the rest. Choosing a file writes the given prefix plus the chosen path through
 * setText, so listeners registered with addModifyListener see the change just as they would for
 * typing.
 */
package com.mia.itmf.lm.ui.internal.preference;

import com.mia.itmf.lm.ui.internal.Messages;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.FormAttachment;
import org.eclipse.swt.layout.FormData;
import org.eclipse.swt.layout.FormLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.Text;

/**
 * The widget to got both a Textfield to manually enter a license uri or
 * use the browse button to find a license file.
 *
 */
public class LicenseUriWidget extends Composite {

	/**
	 * Maximum ratio of the widths.
	 */
	private static final int MAX_RATIO = 100;

	/**
	 * Vertical separation between the textfield to edit manually and the browse button. 
	 */
	private static final int SEP_RATIO = 75;

	private final Text text;


	public LicenseUriWidget(final Composite parent, final String gapLightPrefix) {
		super(parent, SWT.NONE);
		final FormLayout cpLayout = new FormLayout();
		cpLayout.marginBottom = 0;
		cpLayout.marginLeft = 0;
		cpLayout.marginRight = 0;
		cpLayout.marginTop = 0;
		cpLayout.marginWidth = 0;
		cpLayout.marginHeight = 0;
		this.setLayout(cpLayout);

		this.text = new Text(this, SWT.BORDER | SWT.SINGLE);
		final FormData textData = new FormData();
		textData.left = new FormAttachment(0, 0);
		// Form attachments are percentages of the widget's width: the field runs from 0 to 75 and
		// the button from 75 to 100, so they share one edge and together fill the width.
		textData.right = new FormAttachment(SEP_RATIO, 0);
		textData.top = new FormAttachment(0, 0);
		textData.bottom = new FormAttachment(MAX_RATIO, 0);
		this.text.setLayoutData(textData);

		final Button btn = new Button(this, SWT.PUSH);
		final FormData btnData = new FormData();
		btnData.left = new FormAttachment(SEP_RATIO, 0);
		btnData.right = new FormAttachment(MAX_RATIO, 0);
		btnData.top = new FormAttachment(0, 0);
		btnData.bottom = new FormAttachment(MAX_RATIO, 0);
		btn.setLayoutData(btnData);
		btn.setText(Messages.LicensePreferencePage_Browse);
		btn.addSelectionListener(new SelectionListener() {

			public void widgetSelected(final SelectionEvent event) {
				final FileDialog dialog = new FileDialog(btn.getShell(), SWT.OPEN);
				dialog.setText(Messages.LicensePreferencePage_FileDialogTitle);
				final String[] filterExt = {"*.lic"}; //$NON-NLS-1$
				dialog.setFilterExtensions(filterExt);
				final String result = dialog.open();
				// open() returns null when the dialog is cancelled, leaving the current text as it
				// was; otherwise a path such as "/opt/a.lic" becomes "file:/opt/a.lic" when the
				// page passes "file:" as prefix.
				if(result != null) {
					LicenseUriWidget.this.setText(gapLightPrefix + result);
				}
			}

			public void widgetDefaultSelected(final SelectionEvent event) {
				// do nothing
			}
		});

		// These layout data assume the parent uses a GridLayout, as the preference page's
		// composite does; the widget stretches across the row but keeps its natural height.
		final GridData data = new GridData();
		data.horizontalAlignment = GridData.FILL;
		data.grabExcessHorizontalSpace = true;
		data.verticalAlignment = GridData.CENTER;
		data.grabExcessVerticalSpace = false;
		this.setLayoutData(data);
	}

	public void addModifyListener(final ModifyListener modifyListener) {
		this.text.addModifyListener(modifyListener);
	}

	public String getText() {
		return this.text.getText();
	}


	public void setText(final String srvAddress) {
		this.text.setText(srvAddress);
	}
}
