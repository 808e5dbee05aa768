/*
 * Opens the create-resource dialog and, when the user commits a URI, asks the model manager to
 * create that resource. Before the dialog opens, the handler asks the manager for a default value
 * for the protocol of each creation widget factory in the registry. It also reads the connector
 * selected in the active model manager view, if there is one. The dialog validates input through
 * the same manager and calls back committed or canceled. A creation failure opens an error dialog,
 * whose handle becomes the callback's result. The handler is always enabled, and its listener
 * methods do nothing.
 */
package com.mia.itmf.modelmanager.ui.internal.handler;

import com.mia.itmf.modelmanager.core.IModelManager;
import com.mia.itmf.modelmanager.core.IModelManagerFactory;
import com.mia.itmf.modelmanager.ui.internal.Messages;
import com.mia.itmf.modelmanager.ui.internal.exported.dialog.ICreateResourceDialogFactory;
import com.mia.itmf.modelmanager.ui.internal.exported.dialog.IResourceDialogValidator;
import com.mia.itmf.modelmanager.ui.internal.exported.view.IView;
import com.mia.itmf.modelmanager.ui.internal.exported.view.ModelManagerViewUtils;
import com.mia.itmf.modelmanager.ui.internal.exported.widget.IModelManagerWidget;
import com.mia.itmf.modelmanager.ui.internal.exported.widget.ISpecificModelCreationWidgetFactory;
import com.mia.itmf.modelmanager.ui.internal.widget.ModelManagerWidgetFactoryRegistry;
import com.mia.itmf.util.swt.ui.IOkCancelDialogCallback;

import java.util.HashMap;
import java.util.Map;

import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.commands.IHandler2;
import org.eclipse.core.commands.IHandlerListener;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.facet.util.ui.internal.exported.dialog.IOkDialog;
import org.eclipse.emf.facet.util.ui.internal.exported.dialog.IOkDialogFactory;
import org.eclipse.osgi.util.NLS;
import org.eclipse.swt.widgets.Display;

/**
 * Handler to create new resources in the {@link IModelManager}.
 */
public class CreateHandler implements IHandler2 {

	@Override
	public void dispose() {
		return;
	}

	@Override
	public Object execute(final ExecutionEvent event) throws ExecutionException {
		final IModelManager modelManager = IModelManagerFactory.DEFAULT
		.getOrCreateModelManager();
		// The callback and the validator both capture the same local model manager, so creation
		// and validation go to one instance.
		final IOkCancelDialogCallback<URI, IOkDialog, Object> callback = 
			new IOkCancelDialogCallback<URI, IOkDialog, Object>() {
			@Override
			public IOkDialog committed(final URI uri) {
				// Stays null when createResource returns without throwing; otherwise it holds the
				// error dialog that was opened.
				IOkDialog result = null;
				try {
					modelManager.createResource(uri);
				} catch (final Exception e) {
					final String message = NLS
							.bind(
									Messages.CreateResourceHandler_AnErrorOccuredWhileCreatingNewResource,
									uri.toString());
					result = IOkDialogFactory.DEFAULT.openErrorDialog(null, e,
							message);
				}
				return result;
			}

			@Override
			public Object canceled(final URI result) {
				// Cancelling creates nothing and yields null.
				return null;
			}
		};
		// Run from a keyboard shortcut or a search, there may be no model manager view (or
		// no initialized widget): the dialog then opens on its first tab
		final IView<IModelManagerWidget> view = ModelManagerViewUtils.getActiveModelManagerView();
		final String connectorName = view == null ? null : view.getWidget().getSelectedConnectorName();
		// Keyed by factory, so each creation tab receives whatever getDefaultValue returns for its
		// own managed protocol.
		Map<ISpecificModelCreationWidgetFactory, String> initialValues=new HashMap<ISpecificModelCreationWidgetFactory, String>();
		String initialValue =null;
		
		
		final ModelManagerWidgetFactoryRegistry tabFactories = ModelManagerWidgetFactoryRegistry.DEFAULT;
		for(ISpecificModelCreationWidgetFactory factory :  tabFactories.getCreationWFactories()){
			initialValue =modelManager.getDefaultValue(factory.getManagedProtocol());
			initialValues.put(factory, initialValue);
				
		}
	
		// The value returned by the dialog factory is passed straight back as execute's result.
		return ICreateResourceDialogFactory.DEFAULT.openCreateResourceDialog(callback,Display.getDefault(), 
				new IResourceDialogValidator() {
					@Override
					public String validate(final URI uri) {
						// Hands the model manager's validation string to the dialog unchanged.
						return modelManager.validate(uri);
					}
				},connectorName,initialValues);

	}

	public void addHandlerListener(final IHandlerListener handlerListener) {
		return;
	}

	public void removeHandlerListener(final IHandlerListener handlerListener) {
		return;
	}

	public void setEnabled(final Object evaluationContext) {
		return;
	}

	/**
	 * Always enabled, whatever is selected.
	 */
	public boolean isEnabled() {
		return true;
	}

	public boolean isHandled() {
		return true;
	}
}
