/*
 * Wraps an IModelManagerWidget, which offers selection, a menu manager, connector selection and a
 * loaded-resource filter, and runs each of its methods through the SynchronizedObject base bound
 * to the given Display. Getters return the wrapped widget's value via safeSyncExec, and setters
 * and listener methods use voidExceptionFreeRunnable. selectConnector alone uses
 * syncExecWithResult, so its checked ModelManagerException can reach the caller.
 */
package com.mia.itmf.modelmanager.ui.internal.sync.generated;

import com.mia.itmf.modelmanager.core.exception.ModelManagerException;
import com.mia.itmf.modelmanager.ui.internal.exported.widget.IModelManagerWidget;
import com.mia.itmf.modelmanager.ui.internal.exported.widget.ITabModelManagerWidget;

import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.facet.util.ui.internal.exported.displaysync.AbstractExceptionFreeRunnable;
import org.eclipse.emf.facet.util.ui.internal.exported.displaysync.AbstractVoidExceptionFreeRunnable;
import org.eclipse.emf.facet.util.ui.internal.exported.displaysync.IRunnable;
import org.eclipse.emf.facet.util.ui.internal.exported.displaysync.SynchronizedObject;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.swt.widgets.Display;

/**
 * Runs every call of the wrapped widget on the display thread.
 */
public class SynchronizedModelManagerWidget extends
		SynchronizedObject<IModelManagerWidget> implements IModelManagerWidget {

	public SynchronizedModelManagerWidget(IModelManagerWidget object,
			Display display) {
		// Keeps the widget and display in the base class; each method below reads the widget back
		// with getSynchronizedObject inside its runnable.
		super(object, display);
	}

	public final Object getAdapter(final Class adapterType) {

		return safeSyncExec(new AbstractExceptionFreeRunnable<Object>() {

			@Override
			public Object safeRun() {
				return SynchronizedModelManagerWidget.this
						.getSynchronizedObject().getAdapter(adapterType);
			}
		});
	}

	public final void addSelectionChangedListener(
			final ISelectionChangedListener listener) {

		voidExceptionFreeRunnable(new AbstractVoidExceptionFreeRunnable() {

			@Override
			public void voidSafeRun() {
				SynchronizedModelManagerWidget.this.getSynchronizedObject()
						.addSelectionChangedListener(listener);
			}
		});
	}

	/**
	 * The selection object is returned as the wrapped widget gave it; later reads of it are not
	 * wrapped.
	 */
	public final ISelection getSelection() {

		return safeSyncExec(new AbstractExceptionFreeRunnable<ISelection>() {

			@Override
			public ISelection safeRun() {
				return SynchronizedModelManagerWidget.this
						.getSynchronizedObject().getSelection();
			}
		});
	}

	public final void removeSelectionChangedListener(
			final ISelectionChangedListener listener) {

		voidExceptionFreeRunnable(new AbstractVoidExceptionFreeRunnable() {

			@Override
			public void voidSafeRun() {
				SynchronizedModelManagerWidget.this.getSynchronizedObject()
						.removeSelectionChangedListener(listener);
			}
		});
	}

	public final void setSelection(final ISelection selection) {

		voidExceptionFreeRunnable(new AbstractVoidExceptionFreeRunnable() {

			@Override
			public void voidSafeRun() {
				SynchronizedModelManagerWidget.this.getSynchronizedObject()
						.setSelection(selection);

			}
		});
	}

	/**
	 * The MenuManager is fetched inside the runnable, but callers then use it directly, outside
	 * this wrapper.
	 */
	public final MenuManager getMenuManager() {

		return safeSyncExec(new AbstractExceptionFreeRunnable<MenuManager>() {

			@Override
			public MenuManager safeRun() {
				return SynchronizedModelManagerWidget.this
						.getSynchronizedObject().getMenuManager();
			}
		});
	}

	/**
	 * The boolean is forwarded unchanged; its meaning is left to the wrapped widget.
	 */
	public final void filterLoadedResources(final boolean filter) {

		voidExceptionFreeRunnable(new AbstractVoidExceptionFreeRunnable() {

			@Override
			public void voidSafeRun() {
				SynchronizedModelManagerWidget.this.getSynchronizedObject()
						.filterLoadedResources(filter);

			}
		});
	}

	public final String getSelectedConnectorName() {

		return safeSyncExec(new AbstractExceptionFreeRunnable<String>() {

			@Override
			public String safeRun() {
				return SynchronizedModelManagerWidget.this
						.getSynchronizedObject().getSelectedConnectorName();
			}
		});
	}

	/**
	 * Returns whatever URI the wrapped widget reports as selected, including null if it gives
	 * null.
	 */
	public final URI getSelectedURI() {

		return safeSyncExec(new AbstractExceptionFreeRunnable<URI>() {

			@Override
			public URI safeRun() {
				return SynchronizedModelManagerWidget.this
						.getSynchronizedObject().getSelectedURI();
			}
		});
	}

	public final void select(final URI uri) {

		voidExceptionFreeRunnable(new AbstractVoidExceptionFreeRunnable() {

			@Override
			public void voidSafeRun() {
				SynchronizedModelManagerWidget.this.getSynchronizedObject()
						.select(uri);
			}
		});
	}

	public final ITabModelManagerWidget selectConnector(
			final String connectorName) throws ModelManagerException {

		// Typing IRunnable with ModelManagerException lets run throw it, so the checked exception
		// raised by the wrapped selectConnector leaves this method as declared.
		return syncExecWithResult(new IRunnable<ITabModelManagerWidget, ModelManagerException>() {

			public ITabModelManagerWidget run() throws ModelManagerException {
				return SynchronizedModelManagerWidget.this
						.getSynchronizedObject()
						.selectConnector(connectorName);
			}
		});
	}

}
