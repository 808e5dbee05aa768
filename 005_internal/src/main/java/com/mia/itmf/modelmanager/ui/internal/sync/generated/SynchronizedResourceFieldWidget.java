/*
 * Wraps an IResourceFieldWidget, a field holding an EMF URI with actions that return dialogs, so
 * that each method runs through the SynchronizedObject base on the given Display. Values come back
 * via safeSyncExec, and setURI uses voidExceptionFreeRunnable. None of the wrapped methods
 * declares a checked exception, so no IRunnable is needed.
 */
package com.mia.itmf.modelmanager.ui.internal.sync.generated;

import com.mia.itmf.modelmanager.ui.internal.exported.widget.IModelCreationWidget;
import com.mia.itmf.modelmanager.ui.internal.exported.widget.IModelManagerWidget;
import com.mia.itmf.modelmanager.ui.internal.exported.widget.IResourceFieldWidget;
import com.mia.itmf.util.swt.ui.IDialog;

import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.facet.util.ui.internal.exported.displaysync.AbstractExceptionFreeRunnable;
import org.eclipse.emf.facet.util.ui.internal.exported.displaysync.AbstractVoidExceptionFreeRunnable;
import org.eclipse.emf.facet.util.ui.internal.exported.displaysync.SynchronizedObject;
import org.eclipse.swt.widgets.Display;

/**
 * Runs every call of the wrapped widget on the display thread.
 */
public class SynchronizedResourceFieldWidget extends
		SynchronizedObject<IResourceFieldWidget> implements IResourceFieldWidget {

	public SynchronizedResourceFieldWidget(IResourceFieldWidget object,
			Display display) {
		super(object, display);
	}

	public final Object getAdapter(final Class adapterType) {

		return safeSyncExec(new AbstractExceptionFreeRunnable<Object>() {

			@Override
			public Object safeRun() {
				return SynchronizedResourceFieldWidget.this
						.getSynchronizedObject().getAdapter(adapterType);
			}
		});
	}

	/**
	 * Only the creation of the dialog runs through the wrapper; the returned IDialog is handed out
	 * as is, so later calls on it are not wrapped here.
	 */
	public final IDialog<IModelCreationWidget, ?, ?> createNewResource() {

		return safeSyncExec(new AbstractExceptionFreeRunnable<IDialog<IModelCreationWidget, ?, ?>>() {

			@Override
			public IDialog<IModelCreationWidget, ?, ?> safeRun() {
				return SynchronizedResourceFieldWidget.this
						.getSynchronizedObject().createNewResource();
			}
		});
	}

	public final URI getURI() {

		return safeSyncExec(new AbstractExceptionFreeRunnable<URI>() {

			@Override
			public URI safeRun() {
				return SynchronizedResourceFieldWidget.this
						.getSynchronizedObject().getURI();
			}
		});
	}

	/**
	 * Same pattern as createNewResource, but the dialog is typed over IModelManagerWidget.
	 */
	public final IDialog<IModelManagerWidget, ?, ?> selectResource() {

		return safeSyncExec(new AbstractExceptionFreeRunnable<IDialog<IModelManagerWidget, ?, ?>>() {

			@Override
			public IDialog<IModelManagerWidget, ?, ?> safeRun() {
				return SynchronizedResourceFieldWidget.this
						.getSynchronizedObject().selectResource();
			}
		});
	}

	/**
	 * Takes an EMF URI, unlike the String-based setUri of the creation widgets.
	 */
	public final void setURI(final URI uri) {

		voidExceptionFreeRunnable(new AbstractVoidExceptionFreeRunnable() {

			@Override
			public void voidSafeRun() {
				SynchronizedResourceFieldWidget.this.getSynchronizedObject()
						.setURI(uri);

			}
		});
	}

}
