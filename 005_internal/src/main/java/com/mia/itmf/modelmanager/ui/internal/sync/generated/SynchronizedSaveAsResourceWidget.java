/*
 * Wraps an ISaveAsResourceWidget so that each of its methods runs through the SynchronizedObject
 * base on the given Display. Its methods match the model-creation wrapper's, with a String URI and
 * Runnable listeners. Here, though, selectConnector declares ModelManagerException and so goes
 * through syncExecWithResult with an IRunnable, while the other calls use the exception-free
 * runnables.
 */
package com.mia.itmf.modelmanager.ui.internal.sync.generated;

import com.mia.itmf.modelmanager.core.exception.ModelManagerException;
import com.mia.itmf.modelmanager.ui.internal.exported.widget.ISaveAsResourceWidget;
import com.mia.itmf.modelmanager.ui.internal.exported.widget.ISpecificModelCreationWidget;

import org.eclipse.emf.facet.util.ui.internal.exported.displaysync.AbstractExceptionFreeRunnable;
import org.eclipse.emf.facet.util.ui.internal.exported.displaysync.AbstractVoidExceptionFreeRunnable;
import org.eclipse.emf.facet.util.ui.internal.exported.displaysync.IRunnable;
import org.eclipse.emf.facet.util.ui.internal.exported.displaysync.SynchronizedObject;
import org.eclipse.swt.widgets.Display;

/**
 * Runs every call of the wrapped widget on the display thread.
 */
public class SynchronizedSaveAsResourceWidget extends
		SynchronizedObject<ISaveAsResourceWidget> implements
		ISaveAsResourceWidget {

	public SynchronizedSaveAsResourceWidget(ISaveAsResourceWidget object,
			Display display) {
		super(object, display);
	}

	/**
	 * getAdapter is forwarded too, so adapter lookups reach the wrapped widget rather than this
	 * wrapper.
	 */
	public final Object getAdapter(final Class adapterType) {

		return safeSyncExec(new AbstractExceptionFreeRunnable<Object>() {

			@Override
			public Object safeRun() {
				return SynchronizedSaveAsResourceWidget.this
						.getSynchronizedObject().getAdapter(adapterType);
			}
		});
	}

	public final void addListener(final Runnable listener) {

		voidExceptionFreeRunnable(new AbstractVoidExceptionFreeRunnable() {

			@Override
			public void voidSafeRun() {
				SynchronizedSaveAsResourceWidget.this.getSynchronizedObject()
						.addListener(listener);
			}
		});
	}

	/**
	 * Returns the URI text held by the wrapped widget, not a parsed EMF URI.
	 */
	public final String getURI() {

		return safeSyncExec(new AbstractExceptionFreeRunnable<String>() {

			@Override
			public String safeRun() {
				return SynchronizedSaveAsResourceWidget.this
						.getSynchronizedObject().getURI();
			}
		});
	}

	public final void removeListener(final Runnable listener) {

		voidExceptionFreeRunnable(new AbstractVoidExceptionFreeRunnable() {

			@Override
			public void voidSafeRun() {
				SynchronizedSaveAsResourceWidget.this.getSynchronizedObject()
						.removeListener(listener);
			}
		});
	}

	public final ISpecificModelCreationWidget selectConnector(
			final String connectorName) throws ModelManagerException {

		// Typing the runnable with ModelManagerException lets run rethrow the wrapped
		// selectConnector's checked exception; the exception-free runnables used by the other
		// methods do not throw it.
		return syncExecWithResult(new IRunnable<ISpecificModelCreationWidget, ModelManagerException>() {

			public ISpecificModelCreationWidget run()
					throws ModelManagerException {
				return SynchronizedSaveAsResourceWidget.this
						.getSynchronizedObject()
						.selectConnector(connectorName);
			}
		});
	}

	/**
	 * Passes the String through unchanged; any parsing or checking is left to the wrapped widget.
	 */
	public final void setUri(final String uri) {

		voidExceptionFreeRunnable(new AbstractVoidExceptionFreeRunnable() {

			@Override
			public void voidSafeRun() {
				SynchronizedSaveAsResourceWidget.this.getSynchronizedObject()
						.setUri(uri);

			}
		});
	}

}
