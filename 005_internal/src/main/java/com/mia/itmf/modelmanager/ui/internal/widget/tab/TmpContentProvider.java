/*
 * Content of the tmp:/ tab: the models that the model manager's tmp:/ connector holds, as a flat
 * list read again on each refresh.
 */
package com.mia.itmf.modelmanager.ui.internal.widget.tab;

import com.mia.itmf.modelmanager.core.exception.ModelManagerException;
import com.mia.itmf.modelmanager.core.internal.exported.IInternalModelManager;
import com.mia.itmf.modelmanager.ui.internal.Activator;

import org.eclipse.emf.facet.util.core.Logger;
import org.eclipse.jface.viewers.ITreeContentProvider;
import org.eclipse.jface.viewers.Viewer;

public class TmpContentProvider implements ITreeContentProvider {

	private static final Object[] NO_ELEMENT = new Object[0];

	@Override
	public void dispose() {
		// nothing to release
	}

	@Override
	public void inputChanged(final Viewer viewer, final Object oldInput, final Object newInput) {
		// the elements are read from the input on each call
	}

	/**
	 * Any input that is not an IInternalModelManager gives no element; a failure of the connector
	 * is logged and gives no element.
	 */
	@Override
	public Object[] getElements(final Object inputElement) {
		Object[] result = NO_ELEMENT;
		if (inputElement instanceof IInternalModelManager) {
			final IInternalModelManager modelManager = (IInternalModelManager) inputElement;
			try {
				result = modelManager.getConnector(TmpModelManagerWidget.getManagedProtocol())
						.getExistingModels().toArray();
			} catch (final ModelManagerException e) {
				Logger.logError(e, Activator.getDefault());
			}
		}
		return result;
	}

	@Override
	public Object[] getChildren(final Object parentElement) {
		return NO_ELEMENT;
	}

	@Override
	public Object getParent(final Object element) {
		return null;
	}

	@Override
	public boolean hasChildren(final Object element) {
		return false;
	}
}
