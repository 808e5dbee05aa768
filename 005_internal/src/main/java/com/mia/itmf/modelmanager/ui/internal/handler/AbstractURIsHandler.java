package com.mia.itmf.modelmanager.ui.internal.handler;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.facet.util.ui.internal.exported.handler.HandlerUtils;
import org.eclipse.jface.viewers.IStructuredSelection;

abstract class AbstractURIsHandler extends AbstractHandler {

	private List<URI> uris;

	/**
	 * Returns the list of {@link URI}s on which this handler will work, that
	 * is the selected {@link URI}s accepted by {@link #isApplicableTo(URI)}.
	 * This list is only available after {@link #setEnabled(Object)} has been
	 * called.
	 * 
	 * @return the list of {@link URI}s on which this handler will work.
	 */
	public List<URI> getUris() {
		return this.uris;
	}

	/** Updates the uri list and the enablement of this handler. */
	@Override
	public void setEnabled(Object evaluationContext) {
		// Do not call the super class method.

		this.uris = new ArrayList<URI>();
		final List<URI> selectedUris = new ArrayList<URI>();
		final IStructuredSelection selection = HandlerUtils
				.getStructuredSelection();
		for (final Object element : getSelectionArray(selection)) {
			if (element instanceof URI) {
				final URI uri = (URI) element;
				if (isApplicableTo(uri)) {
					this.uris.add(uri);
				}
				selectedUris.add(uri);
			}
		}
		// This means that all the selected URIs are applicable.
		setBaseEnabled(this.uris.size() == selectedUris.size()
				&& !this.uris.isEmpty());
	}

	protected abstract boolean isApplicableTo(URI uri);

	private static Object[] getSelectionArray(
			final IStructuredSelection selection) {
		Object[] result = new Object[0];
		if (selection != null) {
			result = selection.toArray();
		}
		return result;
	}

}
