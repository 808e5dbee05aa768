/*
 * Forwards each ITabModelManagerWidget call to a wrapped widget through the SynchronizedObject
 * base and the Display it was built with. Methods that return a value (adapt, getControl,
 * getSelectedURI) wrap the call in an AbstractExceptionFreeRunnable run by safeSyncExec. Filtering
 * and selection use voidExceptionFreeRunnable. The wrapper holds no state of its own, so each
 * result reflects the wrapped widget at the moment the runnable executes.
 */
package com.mia.itmf.modelmanager.ui.internal.sync.generated;

import com.mia.itmf.modelmanager.ui.internal.exported.widget.ITabModelManagerWidget;

import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.facet.util.ui.internal.exported.displaysync.AbstractExceptionFreeRunnable;
import org.eclipse.emf.facet.util.ui.internal.exported.displaysync.AbstractVoidExceptionFreeRunnable;
import org.eclipse.emf.facet.util.ui.internal.exported.displaysync.SynchronizedObject;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;

public class SynchronizedTabModelManagerWidget
		extends
			SynchronizedObject<ITabModelManagerWidget>
		implements
			ITabModelManagerWidget {

	public SynchronizedTabModelManagerWidget(
			final ITabModelManagerWidget object, final Display display) {
		super(object, display);
	}

	@Override
	public final <T> T adapt(final Class<T> adapterType) {
		// The type parameter T flows into the runnable, so the caller gets the wrapped widget's
		// adapter already typed, with no cast needed here.
		return this
				.safeSyncExec(new AbstractExceptionFreeRunnable<T>() {

					@Override
					public T safeRun() {
						return SynchronizedTabModelManagerWidget.this
								.getSynchronizedObject().adapt(adapterType);
					}
				});
	}

	@Override
	public final void filterLoadedResources(final boolean filtering) {
		// The final flag is captured by the runnable and passed on as given, whether true or
		// false.
		this.voidExceptionFreeRunnable(new AbstractVoidExceptionFreeRunnable() {

			@Override
			public void voidSafeRun() {
				SynchronizedTabModelManagerWidget.this.getSynchronizedObject()
						.filterLoadedResources(filtering);
			}
		});
	}

	@Override
	public final Control getControl() {
		return this
				.safeSyncExec(new AbstractExceptionFreeRunnable<Control>() {

					@Override
					public Control safeRun() {
						return SynchronizedTabModelManagerWidget.this
								.getSynchronizedObject().getControl();
					}
				});
	}

	@Override
	public final URI getSelectedURI() {
		// Returns the wrapped widget's current selection as an EMF URI. Whatever it yields, null
		// included, is handed back as is.
		return this
				.safeSyncExec(new AbstractExceptionFreeRunnable<URI>() {

					@Override
					public URI safeRun() {
						return SynchronizedTabModelManagerWidget.this
								.getSynchronizedObject().getSelectedURI();
					}
				});
	}

	@Override
	public final void select(final URI uri) {
		this.voidExceptionFreeRunnable(new AbstractVoidExceptionFreeRunnable() {

			@Override
			public void voidSafeRun() {
				SynchronizedTabModelManagerWidget.this.getSynchronizedObject()
						.select(uri);
			}
		});
	}

	@Override
	public final void select(final URI[] uris) {
		// This overload forwards the array untouched, so an empty or null array is left for the
		// wrapped widget to handle.
		this.voidExceptionFreeRunnable(new AbstractVoidExceptionFreeRunnable() {

			@Override
			public void voidSafeRun() {
				SynchronizedTabModelManagerWidget.this.getSynchronizedObject()
						.select(uris);
			}
		});
	}

}
