package com.mia.itmf.example;

import java.util.Arrays;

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
 * list's tree.
 */
public class WidgetsExampleView extends ViewPart {

	private final IModelManager modelManager = IModelManagerFactory.DEFAULT.getOrCreateModelManager();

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
		list.addSelectionListener(pUri -> chosen.setText("Selected: " + pUri)); //$NON-NLS-1$
		list.addDoubleClickListener(pUri -> chosen.setText("Double-clicked: " + pUri)); //$NON-NLS-1$
		this.listener = () -> pParent.getDisplay().asyncExec(() -> {
			if (!listComposite.isDisposed()) {
				try {
					list.setVariableData(this.modelManager.getExistingModels().toArray(new URI[0]));
				} catch (final ModelManagerException e) {
					throw new IllegalStateException(e);
				}
			}
		});
		this.listener.modelManagerHasChanged();
		this.modelManager.addListener(this.listener);

		final Button export = new Button(pParent, SWT.PUSH);
		export.setText("Export the list"); //$NON-NLS-1$
		final Text exported = new Text(pParent, SWT.MULTI | SWT.BORDER | SWT.READ_ONLY | SWT.V_SCROLL);
		exported.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
		final Tree tree = (Tree) Arrays.stream(listComposite.getChildren()).filter(Tree.class::isInstance).findFirst()
				.get();
		export.addListener(SWT.Selection, pEvent -> exported.setText(ExportTreeUtils.exportVisibleTreeToString(tree)));
	}

	@Override
	public void setFocus() {
		this.parent.setFocus();
	}

	@Override
	public void dispose() {
		this.modelManager.removeListener(this.listener);
		super.dispose();
	}
}
