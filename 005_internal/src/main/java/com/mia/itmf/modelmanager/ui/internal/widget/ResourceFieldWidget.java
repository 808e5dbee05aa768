/*
 * Shows a URI as editable text beside a select button and a create button, laid out on one grid
 * row. Typing in the text field is re-fired as an SWT.Modify event on the composite itself, so
 * listeners attached to this widget hear every edit. Each button opens a dialog through a DEFAULT
 * factory, and the dialog's callback writes the chosen URI back into the field. Creating also asks
 * the model manager to create the resource and opens an error dialog if that fails. getURI parses
 * whatever the field currently holds.
 */
package com.mia.itmf.modelmanager.ui.internal.widget;

import com.mia.itmf.modelmanager.core.IModelManager;
import com.mia.itmf.modelmanager.core.IModelManagerFactory;
import com.mia.itmf.modelmanager.ui.internal.Messages;
import com.mia.itmf.modelmanager.ui.internal.exported.dialog.ICreateResourceDialogFactory;
import com.mia.itmf.modelmanager.ui.internal.exported.dialog.ISelectResourceDialogFactory;
import com.mia.itmf.modelmanager.ui.internal.exported.widget.IModelCreationWidget;
import com.mia.itmf.modelmanager.ui.internal.exported.widget.IModelManagerWidget;
import com.mia.itmf.modelmanager.ui.internal.exported.widget.IResourceFieldWidget;
import com.mia.itmf.util.swt.ui.IDialog;
import com.mia.itmf.util.swt.ui.IOkCancelDialogCallback;

import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.facet.util.ui.internal.exported.dialog.IOkDialogFactory;
import org.eclipse.osgi.util.NLS;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Text;

public class ResourceFieldWidget extends Composite implements
		IResourceFieldWidget {
	/**
	 * Three columns fit the three children (text, select button, create button), so they share a
	 * single row.
	 */
	private static final int NB_COLUMNS = 3;
	private final Text text;

	public ResourceFieldWidget(final Composite parent) {
		super(parent, SWT.NONE);
		this.setLayout(new GridLayout(NB_COLUMNS, false));

		// Grabs all extra horizontal and vertical space, so the buttons keep their natural size.
		this.text = new Text(this, SWT.BORDER);
		final GridData textGridData = new GridData(SWT.FILL, SWT.FILL, true,
				true);
		this.text.setLayoutData(textGridData);
		this.text.addModifyListener(new ModifyListener() {

			public void modifyText(final ModifyEvent event) {
				// The event carries no data; listeners must call getURI to read the new value.
				ResourceFieldWidget.this.notifyListeners(SWT.Modify, null);
			}

		});

		// GridLayout places children in creation order, so this call order puts the select button
		// before the create button.
		this.initSelectButton();
		this.initCreateButton();
	}

	private final Button initCreateButton() {
		final Button result = new Button(this, SWT.NONE);
		result.setText(Messages.ResourceFieldWidget_CreateButtonLabel);

		final SelectionAdapter listener = new SelectionAdapter() {

			@Override
			public void widgetSelected(final SelectionEvent event) {
				createNewResource();
			}
		};
		result.addSelectionListener(listener);
		return result;
	}

	private final Button initSelectButton() {
		final Button result = new Button(this, SWT.NONE);
		result.setText(Messages.ResourceFieldWidget_SelectButtonLabel);

		final SelectionAdapter listener = new SelectionAdapter() {

			@Override
			public void widgetSelected(final SelectionEvent event) {
				selectResource();
			}
		};
		result.addSelectionListener(listener);
		return result;
	}

	public IDialog<IModelCreationWidget, ?, ?> createNewResource() {
		// The model manager is fetched before the dialog opens and captured by the callback.
		final IModelManager modelManager = IModelManagerFactory.DEFAULT
				.getOrCreateModelManager();
		final IOkCancelDialogCallback<URI, Object, Object> callback = new IOkCancelDialogCallback<URI, Object, Object>() {
			public Object canceled(final URI uri) {
				return null;
			}

			public Object committed(final URI uri) {
				Object result = null;
				// The field is updated before the resource is created, so it shows the URI even
				// when creation then fails.
				ResourceFieldWidget.this.setURI(uri);
				try {
					modelManager.createResource(uri);
				} catch (final Exception e) {
					final String message = NLS
							.bind(
									Messages.CreateResourceHandler_AnErrorOccuredWhileCreatingNewResource,
									uri.toString());
					// On failure, the result of the error dialog becomes the callback's return
					// value; on success the callback returns null.
					result = IOkDialogFactory.DEFAULT.openErrorDialog(null, e,
							message);
				}
				return result;
			}
		};
		return ICreateResourceDialogFactory.DEFAULT.openCreateResourceDialog(
				callback, this.getDisplay());
	}

	/**
	 * Selecting only fills the field; unlike creation, it creates nothing, and canceling leaves
	 * the field unchanged.
	 */
	public IDialog<IModelManagerWidget, ?, ?> selectResource() {
		final IOkCancelDialogCallback<URI, Object, Object> callback = new IOkCancelDialogCallback<URI, Object, Object>() {

			public Object canceled(final URI result) {
				return null;
			}

			public Object committed(final URI result) {
				ResourceFieldWidget.this.setURI(result);
				return null;
			}
		};
		return ISelectResourceDialogFactory.DEFAULT
				.openSelectResourceDialogFactory(callback, this.getDisplay());
	}

	public URI getURI() {
		// The text is parsed as typed, with no validation.
		return URI.createURI(this.text.getText());
	}

	public void setURI(final URI uri) {
		// A null URI is ignored, leaving the current text in place.
		if (uri != null) {
			this.text.setText(uri.toString());
		}
	}

	@Override
	@SuppressWarnings("unchecked")
	public Object getAdapter(final Class adapter) {
		Object result = null;
		// Adapts only to types this widget already is; any other request yields null.
		if (adapter.isInstance(this)) {
			result = this;
		}
		return result;
	}
}
