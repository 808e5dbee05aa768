/*
 * Saves one selected resource under a new URI that the user picks in a save-as dialog. setEnabled
 * narrows the base class rule to a selection of exactly one URI. isApplicableTo requires a managed
 * URI with at least one target protocol. execute then opens the dialog with those protocols and an
 * initial text derived from the URI. The dialog validates input through the model manager, except
 * for URIs that already exist. It also consults SaveAsCallBack to decide whether to show the
 * precommit dialog, and to run saveAsModel on commit.
 */
package com.mia.itmf.modelmanager.ui.internal.handler;

import com.mia.itmf.modelmanager.core.IModelManager;
import com.mia.itmf.modelmanager.core.IModelManagerFactory;
import com.mia.itmf.modelmanager.core.exception.ModelManagerException;
import com.mia.itmf.modelmanager.ui.internal.Activator;
import com.mia.itmf.modelmanager.ui.internal.Messages;
import com.mia.itmf.modelmanager.ui.internal.exported.dialog.IResourceDialogValidator;
import com.mia.itmf.modelmanager.ui.internal.exported.dialog.ISaveAsResourceDialogFactory;
import com.mia.itmf.modelmanager.ui.internal.exported.widget.ISaveAsResourceWidget;
import com.mia.itmf.util.swt.ui.IDialog;
import com.mia.itmf.util.swt.ui.IPrecommitCallback;
import com.mia.itmf.util.swt.ui.exception.PrecommitException;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.facet.util.core.Logger;
import org.eclipse.emf.facet.util.ui.internal.exported.dialog.IOkDialogFactory;
import org.eclipse.osgi.util.NLS;
import org.eclipse.swt.widgets.Display;

/**
 * Handler to allow an existing resource to be saved to a new resource.
 */
public class SaveAsHandler extends AbstractURIsHandler {

	/**
	 * Keeps the source URI and the model manager; the dialog supplies the chosen target URI to
	 * each method.
	 */
	private final class SaveAsCallBack implements IPrecommitCallback<URI, Object, Object> {
		private final URI uri;
		private final IModelManager modelManager;

		SaveAsCallBack(URI uri, IModelManager modelManager) {
			this.uri = uri;
			this.modelManager = modelManager;
		}

		@Override
		public Object committed(URI newUri) {
			// Stays null when saveAsModel succeeds; otherwise it holds the error dialog's return
			// value.
			Object res = null;
			try {
				modelManager.saveAsModel(uri, newUri);
			} catch (final Exception e) {
				final String message = NLS.bind(
						Messages.SaveAsHandler_AnErrorOccuredWhileSavingAResource, newUri
								.toString());
				res = IOkDialogFactory.DEFAULT.openErrorDialog(null, e, message);
			}
			return res;
		}

		@Override
		public Object canceled(URI newUri) {
			return null;
		}

		@Override
		public boolean mustOpenPrecommitDialog(URI newUri)
				throws PrecommitException {
			try {
				// A target that is already among the existing models makes the dialog show the
				// precommit question first. A return of false lets the commit proceed directly.
				return modelManager.getExistingModels().contains(newUri);
			} catch (ModelManagerException e) {
				final String message = NLS.bind(
						Messages.SaveAsHandler_AnErrorOccuredWhileSavingAResource, newUri
								.toString());
				// If the existing models cannot be listed, the error is wrapped so the dialog
				// receives it as a PrecommitException carrying the save-as error message.
				throw new PrecommitException(message, e);
			}
		}

		@Override
		public String getPrecommitDialogTitle() {
			return Messages.SaveAsHandler_Title;
		}

		@Override
		public String getPrecommitDialogMessage() {
			return Messages.SaveAsHandler_UriAlreadyUsedReplaceOrNothing;
		}
	}

	@Override
	public Object execute(final ExecutionEvent event) throws ExecutionException {
		final IModelManager modelManager = IModelManagerFactory.DEFAULT
				.getOrCreateModelManager();

		// Relies on setEnabled having enabled the command only for exactly one applicable URI;
		// get(0) on an empty list throws IndexOutOfBoundsException.
		final URI uri = getUris().get(0);
		final IPrecommitCallback<URI, Object, Object> callback = new SaveAsCallBack(uri, modelManager);
		
		final IDialog<ISaveAsResourceWidget, Object, Object> saveAsDialog = ISaveAsResourceDialogFactory.DEFAULT
				.openSaveAsResourceDialog(callback, Display.getDefault(),
						getTargetProtocols(uri), getInitialValue(uri),
						new IResourceDialogValidator() {
							@Override
							public String validate(final URI inputUri) {
								String res = null;
								try {
									// For an existing model this returns null without validating,
									// which leaves the replace question to the precommit callback.
									// A new URI gets the model manager's validation message.
									if (!modelManager.getExistingModels()
											.contains(inputUri)) {
										res = modelManager.validate(inputUri);
									}
								} catch (final ModelManagerException exc) {
									Logger
											.logError(
													exc,
													"An error occurred while accessing existing models", Activator.getDefault()); //$NON-NLS-1$
									// If the existing models cannot be read, the error is logged
									// and the URI is validated as though it were new.
									res = modelManager.validate(inputUri);
								}
								return res;
							}
						});
		// The dialog object itself is returned as execute's result.
		return saveAsDialog;
	}

	private static List<String> getTargetProtocols(final URI uri) {
		final List<String> result = new ArrayList<String>();
		final IModelManager modelManager = IModelManagerFactory.DEFAULT
				.getOrCreateModelManager();
		// Converter target protocols are added first. The URI's own protocol is then inserted at
		// index 0 when the URI is managed and not transient. For example, converters [a, b] on a
		// managed, non-transient URI with protocol p give [p, a, b].
		result.addAll(modelManager.getConvertersTargetProtocolsFor(uri));
		if (modelManager.isManaged(uri) && !modelManager.isTransient(uri)) {
			result.add(0, modelManager.getProtocolFor(uri));
		}
		return result;
	}

	/**
	 * Returns the initial value of the new resource: the platform string of
	 * the old resource, or its uri without the protocol if it is managed, or
	 * an empty string otherwise.
	 * 
	 * @param uri
	 *            : resource to be saved with a new name and location
	 * @return new resource name and location.
	 */
	public static String getInitialValue(final URI uri) {
		String result;
		if (uri.isPlatform()) {
			// Passing true decodes escaped characters in the platform path.
			result = uri.toPlatformString(true);
		} else {
			final IModelManager modelManager = IModelManagerFactory.DEFAULT
					.getOrCreateModelManager();
			if (modelManager.isManaged(uri)) {
				final String protocol = modelManager.getProtocolFor(uri);
				// Drops as many leading characters as the protocol has. For example, protocol
				// "abc:" (length 4) and URI string "abc:models/m1" give "models/m1".
				result = uri.toString().substring(protocol.length());
			} else {
				result = ""; //$NON-NLS-1$
			}
		}
		return result;
	}

	@Override
	public void setEnabled(final Object evaluationContext) {
		// super rebuilds getUris and sets enablement for the whole selection, and this line then
		// also requires exactly one URI. As a result, selecting two applicable resources disables
		// save-as.
		super.setEnabled(evaluationContext);
		setBaseEnabled(isEnabled() && getUris().size() == 1);
	}

	/**
	 * @param uri
	 *            : resource
	 * @return true if the resource is managed and there is at least one target
	 *         protocol for it; false otherwise.
	 */
	@Override
	protected boolean isApplicableTo(final URI uri) {
		final IModelManager modelManager = IModelManagerFactory.DEFAULT
				.getOrCreateModelManager();
		// A managed URI whose protocol is transient and that has no converter targets gets an
		// empty protocol list, so it is rejected.
		if (modelManager.isManaged(uri)
				&& !getTargetProtocols(uri).isEmpty()) {
			return true;
		}
		return false;
	}

}
