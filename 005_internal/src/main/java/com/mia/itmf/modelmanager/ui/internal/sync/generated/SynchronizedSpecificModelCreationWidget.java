/*
 * Wraps an ISpecificModelCreationWidget so that every interface method is forwarded to the wrapped
 * widget through the SynchronizedObject base, which runs each call against the Display given at
 * construction. Getters go through safeSyncExec with an AbstractExceptionFreeRunnable and return
 * whatever value the wrapped widget returns. Void methods go through voidExceptionFreeRunnable
 * instead. The wrapper keeps no state beyond what the base holds, so each method is a plain
 * pass-through.
 */
package com.mia.itmf.modelmanager.ui.internal.sync.generated;

import com.mia.itmf.modelmanager.ui.internal.exported.widget.ISpecificModelCreationWidget;

import org.eclipse.emf.facet.util.ui.internal.exported.displaysync.AbstractExceptionFreeRunnable;
import org.eclipse.emf.facet.util.ui.internal.exported.displaysync.AbstractVoidExceptionFreeRunnable;
import org.eclipse.emf.facet.util.ui.internal.exported.displaysync.SynchronizedObject;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;

public class SynchronizedSpecificModelCreationWidget
		extends
			SynchronizedObject<ISpecificModelCreationWidget>
		implements
			ISpecificModelCreationWidget {

	/**
	 * Nothing is stored here. The widget and display go to the base, and every method below reads
	 * the widget back through getSynchronizedObject.
	 */
	public SynchronizedSpecificModelCreationWidget(
			final ISpecificModelCreationWidget object, final Display display) {
		super(object, display);
	}

	@Override
	public final Object getAdapter(final Class adapterType) {
		// The adapter type is captured by the anonymous runnable, so the lookup happens inside the
		// runnable handed to safeSyncExec. Any result, null included, is passed back unchanged.
		return this
				.safeSyncExec(new AbstractExceptionFreeRunnable<Object>() {

					@Override
					public Object safeRun() {
						return SynchronizedSpecificModelCreationWidget.this
								.getSynchronizedObject().getAdapter(adapterType);
					}
				});
	}

	@Override
	public final void addListener(final Runnable listener) {
		// The listener is forwarded unchanged and no value comes back, so the void runner is used
		// rather than safeSyncExec.
		this.voidExceptionFreeRunnable(new AbstractVoidExceptionFreeRunnable() {

			@Override
			public void voidSafeRun() {
				SynchronizedSpecificModelCreationWidget.this
						.getSynchronizedObject().addListener(listener);
			}
		});
	}

	@Override
	public final Control getControl() {
		return this
				.safeSyncExec(new AbstractExceptionFreeRunnable<Control>() {

					@Override
					public Control safeRun() {
						return SynchronizedSpecificModelCreationWidget.this
								.getSynchronizedObject().getControl();
					}
				});
	}

	@Override
	public final String getURI() {
		// The URI is read as a String here, and setUri below writes a new one. Both reach the
		// wrapped widget only through the base runner.
		return this
				.safeSyncExec(new AbstractExceptionFreeRunnable<String>() {

					@Override
					public String safeRun() {
						return SynchronizedSpecificModelCreationWidget.this
								.getSynchronizedObject().getURI();
					}
				});
	}

	@Override
	public final void notifyListeners() {
		// Firing the listeners also goes through the runner, so any listeners added above are
		// invoked by the wrapped widget within this call.
		this.voidExceptionFreeRunnable(new AbstractVoidExceptionFreeRunnable() {

			@Override
			public void voidSafeRun() {
				SynchronizedSpecificModelCreationWidget.this
						.getSynchronizedObject().notifyListeners();
			}
		});
	}

	@Override
	public final void removeListener(final Runnable listener) {
		this.voidExceptionFreeRunnable(new AbstractVoidExceptionFreeRunnable() {

			@Override
			public void voidSafeRun() {
				SynchronizedSpecificModelCreationWidget.this
						.getSynchronizedObject().removeListener(listener);
			}
		});
	}

	@Override
	public final void setUri(final String uri) {
		this.voidExceptionFreeRunnable(new AbstractVoidExceptionFreeRunnable() {

			@Override
			public void voidSafeRun() {
				SynchronizedSpecificModelCreationWidget.this
						.getSynchronizedObject().setUri(uri);
			}
		});
	}

}
