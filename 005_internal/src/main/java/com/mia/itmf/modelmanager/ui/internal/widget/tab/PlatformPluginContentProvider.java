/*
 * Content of the platform:/plugin tab: the models that the model manager's platform:/plugin
 * connector lists, under the bundle that holds each of them (a model of a bundle that is not
 * installed is shown at the top level). The lists are read again when the viewer asks for its
 * elements.
 */
package com.mia.itmf.modelmanager.ui.internal.widget.tab;

import com.mia.itmf.modelmanager.core.exception.ModelManagerException;
import com.mia.itmf.modelmanager.core.internal.exported.IInternalModelManager;
import com.mia.itmf.modelmanager.ui.internal.Activator;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.eclipse.core.runtime.Platform;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.facet.util.core.Logger;
import org.eclipse.jface.viewers.ITreeContentProvider;
import org.eclipse.jface.viewers.Viewer;
import org.osgi.framework.Bundle;

public class PlatformPluginContentProvider implements ITreeContentProvider {

	private static final Object[] NO_ELEMENT = new Object[0];

	private final Map<Bundle, List<URI>> urisByBundle = new LinkedHashMap<Bundle, List<URI>>();

	@Override
	public void dispose() {
		this.urisByBundle.clear();
	}

	@Override
	public void inputChanged(final Viewer viewer, final Object oldInput, final Object newInput) {
		this.urisByBundle.clear();
	}

	/**
	 * Any input that is not an IInternalModelManager gives no element; a failure of the connector
	 * is logged and gives no element.
	 */
	@Override
	public Object[] getElements(final Object inputElement) {
		this.urisByBundle.clear();
		final Set<Object> result = new LinkedHashSet<Object>();
		if (inputElement instanceof IInternalModelManager) {
			final IInternalModelManager modelManager = (IInternalModelManager) inputElement;
			try {
				for (final URI uri : modelManager.getConnector(PlatformPluginModelManagerWidget.getManagedProtocol())
						.getExistingModels()) {
					final Bundle bundle = Platform.getBundle(uri.segment(1));
					if (bundle == null) {
						result.add(uri);
					} else {
						List<URI> uris = this.urisByBundle.get(bundle);
						if (uris == null) {
							uris = new ArrayList<URI>();
							this.urisByBundle.put(bundle, uris);
						}
						uris.add(uri);
						result.add(bundle);
					}
				}
			} catch (final ModelManagerException e) {
				Logger.logError(e, Activator.getDefault());
			}
		}
		return result.toArray();
	}

	@Override
	public Object[] getChildren(final Object parentElement) {
		Object[] result = NO_ELEMENT;
		final List<URI> uris = this.urisByBundle.get(parentElement);
		if (uris != null) {
			result = uris.toArray();
		}
		return result;
	}

	@Override
	public Object getParent(final Object element) {
		Object result = null;
		if (element instanceof URI) {
			result = Platform.getBundle(((URI) element).segment(1));
		}
		return result;
	}

	@Override
	public boolean hasChildren(final Object element) {
		return this.urisByBundle.containsKey(element);
	}
}
