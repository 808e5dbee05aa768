/*
 * Example view that stacks, in one column, a resource field, a list of URIs, a text export of that
 * list's tree, and a licence check row. The list is filled from the model manager at creation. It
 * is refilled on the display thread each time the manager reports a change, and the same listener
 * instance is unregistered on dispose. The licence row builds a BASIC licence manager from the
 * preference address and reports the connection listener's messages, or the failure's message, in
 * a label.
 */
package com.mia.itmf.example;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import com.mia.itmf.lm.core.ILmConnectionListener;
import com.mia.itmf.lm.core.ILmFactory;
import com.mia.itmf.lm.core.LmException;
import com.mia.itmf.lm.core.LmType;
import com.mia.itmf.lm.core.preference.ILicenseManagerPreferences;

import com.mia.itmf.modelmanager.core.IModelManager;
import com.mia.itmf.modelmanager.core.IModelManagerFactory;
import com.mia.itmf.modelmanager.core.IModelManagerListener;
import com.mia.itmf.modelmanager.core.exception.ModelManagerException;
import com.mia.itmf.modelmanager.ui.internal.exported.widget.IResourceFieldWidgetFactory;
import com.mia.itmf.util.jface.ui.IChooseInListWidget;
import com.mia.itmf.util.jface.ui.IChooseInListWidgetFactory;
import com.mia.itmf.util.swt.ui.ExportTreeUtils;

import org.eclipse.emf.common.util.URI;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.ui.part.ViewPart;

/**
 * Example of the widgets offered to other plug-ins: a resource field (Select and Create buttons), a
 * choose-in-list widget holding the model manager's existing models, and the text export of that
 * list's tree; and a licence check of a feature with the licence API.
 */
public class WidgetsExampleView extends ViewPart {

	/**
	 * Obtained once, when the view object is constructed, and shared by the refresh listener and
	 * dispose.
	 */
	private final IModelManager modelManager = IModelManagerFactory.DEFAULT.getOrCreateModelManager();

	/**
	 * Kept so that dispose removes exactly the instance that createPartControl registered.
	 */
	private IModelManagerListener listener;

	private Composite parent;

	@Override
	public void createPartControl(final Composite pParent) {
		this.parent = pParent;
		pParent.setLayout(new GridLayout(1, false));
		final Composite field = (Composite) IResourceFieldWidgetFactory.DEFAULT.createIResourceFieldWidget(pParent)
				.getAdapter(Composite.class);
		field.setLayoutData(new GridData(SWT.FILL, SWT.TOP, true, false));

		final IChooseInListWidget<URI> list = IChooseInListWidgetFactory.DEFAULT.createMyWidget(pParent,
				new LabelProvider(), URI.class);
		final Composite listComposite = (Composite) list.getAdapter(Composite.class);
		listComposite.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
		final Label chosen = new Label(pParent, SWT.NONE);
		chosen.setLayoutData(new GridData(SWT.FILL, SWT.TOP, true, false));
		// Both listeners write into the same label, so the last event shown replaces the previous
		// text.
		list.addSelectionListener(pUri -> chosen.setText("Selected: " + pUri)); //$NON-NLS-1$
		list.addDoubleClickListener(pUri -> chosen.setText("Double-clicked: " + pUri)); //$NON-NLS-1$
		// The refresh is posted with asyncExec, so the list update runs on the display thread
		// whatever thread sends the notification. The disposed check covers a notification whose
		// runnable runs after the view's widgets are gone.
		this.listener = () -> pParent.getDisplay().asyncExec(() -> {
			if (!listComposite.isDisposed()) {
				try {
					list.setVariableData(this.modelManager.getExistingModels().toArray(new URI[0]));
				} catch (final ModelManagerException e) {
					// The lambda cannot throw the checked ModelManagerException, so the exception
					// is rethrown unchecked.
					throw new IllegalStateException(e);
				}
			}
		});
		// Calling the listener once by hand fills the list with the existing models before any
		// change is reported.
		this.listener.modelManagerHasChanged();
		this.modelManager.addListener(this.listener);

		final Button export = new Button(pParent, SWT.PUSH);
		export.setText("Export the list"); //$NON-NLS-1$
		final Text exported = new Text(pParent, SWT.MULTI | SWT.BORDER | SWT.READ_ONLY | SWT.V_SCROLL);
		exported.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
		// Takes the first Tree among the list composite's direct children; get() throws
		// NoSuchElementException if there is none.
		final Tree tree = (Tree) Arrays.stream(listComposite.getChildren()).filter(Tree.class::isInstance).findFirst()
				.get();
		// The tree is read when the button is clicked, so the export reflects the expansion state
		// at that moment.
		export.addListener(SWT.Selection, pEvent -> exported.setText(ExportTreeUtils.exportVisibleTreeToString(tree)));

		final Composite licence = new Composite(pParent, SWT.NONE);
		// Four columns hold, in order, the feature text, the version text, the button and the
		// result label.
		licence.setLayout(new GridLayout(4, false));
		licence.setLayoutData(new GridData(SWT.FILL, SWT.TOP, true, false));
		final Text feature = new Text(licence, SWT.BORDER);
		final Text version = new Text(licence, SWT.BORDER);
		final Button check = new Button(licence, SWT.PUSH);
		check.setText("Check licence"); //$NON-NLS-1$
		final Label checked = new Label(licence, SWT.WRAP);
		checked.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
		check.addListener(SWT.Selection, pEvent -> checked.setText(checkLicence(feature.getText(), version.getText())));
	}

	/**
	 * Opens a connection for the feature with the BASIC licence manager on the licence file of the
	 * License preference page (the part after its "file:" prefix).
	 *
	 * @return what the connection listener was told, or the message of the licence manager's failure
	 */
	private static String checkLicence(final String name, final String version) {
		final String address = ILicenseManagerPreferences.DEFAULT.getLicenceServerAddress();
		final Map<String, Object> attributes = new HashMap<String, Object>();
		// Only a "file:" address is used. For example, "file:a.lic" becomes "a.lic" after its
		// five-character prefix is cut; any other address puts null under LICENSE_FILE, which
		// HashMap accepts.
		attributes.put(ILmFactory.LICENSE_FILE, address.startsWith("file:") ? address.substring(5) : null); //$NON-NLS-1$
		// Every listener callback appends to this one builder, so the text returned joins whatever
		// messages arrived by the time openConnection returned.
		final StringBuilder result = new StringBuilder();
		try {
			ILmFactory.INSTANCE.createLmManager(LmType.BASIC, attributes).openConnection(
					ILmFactory.INSTANCE.createLmFeature(name, version), new ILmConnectionListener() {
						public void opened(final String message) {
							result.append(message);
						}

						public void refused(final String error) {
							result.append(error);
						}

						public void failed(final String error) {
							result.append(error);
						}

						public void closed(final String message) {
							result.append(message);
						}
					});
		} catch (final LmException e) {
			// On failure, only the exception's message is shown, and any text collected so far is
			// dropped.
			return e.getMessage();
		}
		return result.toString();
	}

	@Override
	public void setFocus() {
		this.parent.setFocus();
	}

	@Override
	public void dispose() {
		// The listener is removed before the part is disposed, so the model manager no longer
		// calls back into this view.
		this.modelManager.removeListener(this.listener);
		super.dispose();
	}
}
