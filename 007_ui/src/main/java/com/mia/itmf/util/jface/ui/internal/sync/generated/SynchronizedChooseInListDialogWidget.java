/*
 * Wraps an IChooseInListWidget so that each of its methods is routed through the helpers inherited
 * from SynchronizedObject, which was built with the widget and a Display. Each method wraps the
 * delegated call in an anonymous runnable and passes it to one of two helpers. Calls that return a
 * value use AbstractExceptionFreeRunnable and safeSyncExec, and pass the wrapped call's result
 * back to the caller. Calls with no result use AbstractVoidExceptionFreeRunnable and
 * voidExceptionFreeRunnable; that class's safeRun runs voidSafeRun and returns null. The wrapper
 * keeps no state of its own beyond what the superclass holds.
 */
package com.mia.itmf.util.jface.ui.internal.sync.generated;

import com.mia.itmf.util.jface.ui.IChooseInListWidget;
import com.mia.itmf.util.jface.ui.IDoubleClickListener;
import com.mia.itmf.util.jface.ui.ISelectionListener;

import org.eclipse.emf.facet.util.ui.internal.exported.displaysync.AbstractExceptionFreeRunnable;
import org.eclipse.emf.facet.util.ui.internal.exported.displaysync.AbstractVoidExceptionFreeRunnable;
import org.eclipse.emf.facet.util.ui.internal.exported.displaysync.SynchronizedObject;
import org.eclipse.swt.widgets.Display;

/**
 * A synchronized proxy for {@link IChooseInListWidget}: runs every call of the
 * wrapped widget on the display thread.
 */
public class SynchronizedChooseInListDialogWidget<T> extends
		SynchronizedObject<IChooseInListWidget<T>> implements
		IChooseInListWidget<T> {

	public SynchronizedChooseInListDialogWidget(
			final IChooseInListWidget<T> object, final Display display) {
		// The wrapped widget and the display are both handed to SynchronizedObject; every later
		// call reaches the widget only through getSynchronizedObject().
		super(object, display);
	}

	public final Object getAdapter(final Class adapterType) {
		// The raw Class parameter matches the adapter signature of the implemented interface; the
		// returned object comes back as Object, and callers cast it themselves, as the example
		// view does with Composite.
		return safeSyncExec(new AbstractExceptionFreeRunnable<Object>() {

			@Override
			public Object safeRun() {
				// The qualified this reaches the outer wrapper from inside the anonymous runnable;
				// a plain this there would be the runnable itself.
				return SynchronizedChooseInListDialogWidget.this
						.getSynchronizedObject().getAdapter(adapterType);
			}
		});
	}

	/**
	 * The parameter is final so that the anonymous runnable can capture the array; the wrapper
	 * passes the same array reference on to the widget.
	 */
	public final void setVariableData(final T[] pValues) {
		voidExceptionFreeRunnable(new AbstractVoidExceptionFreeRunnable() {

			@Override
			public void voidSafeRun() {
				SynchronizedChooseInListDialogWidget.this
						.getSynchronizedObject().setVariableData(pValues);
			}
		});
	}

	public final T getChoosenData() {
		// Typed with T, so the value the widget returns reaches the caller without a cast.
		return safeSyncExec(new AbstractExceptionFreeRunnable<T>() {

			@Override
			public T safeRun() {
				return SynchronizedChooseInListDialogWidget.this
						.getSynchronizedObject().getChoosenData();
			}
		});
	}

	/**
	 * Listener registration goes through the same void helper as data updates. Adding and removing
	 * therefore pass through the superclass helpers in the same way as every other call.
	 */
	public final void addDoubleClickListener(
			final IDoubleClickListener<T> pListener) {
		voidExceptionFreeRunnable(new AbstractVoidExceptionFreeRunnable() {

			@Override
			public void voidSafeRun() {
				SynchronizedChooseInListDialogWidget.this
						.getSynchronizedObject().addDoubleClickListener(
								pListener);
			}
		});
	}

	public final void removeDoubleClickListener(
			final IDoubleClickListener<T> pListener) {
		voidExceptionFreeRunnable(new AbstractVoidExceptionFreeRunnable() {

			@Override
			public void voidSafeRun() {
				SynchronizedChooseInListDialogWidget.this
						.getSynchronizedObject().removeDoubleClickListener(
								pListener);
			}
		});
	}

	public final void addSelectionListener(
			final ISelectionListener<T> pListener) {
		voidExceptionFreeRunnable(new AbstractVoidExceptionFreeRunnable() {

			@Override
			public void voidSafeRun() {
				SynchronizedChooseInListDialogWidget.this
						.getSynchronizedObject().addSelectionListener(pListener);
			}
		});
	}

	public final void removeSelectionListener(
			final ISelectionListener<T> pListener) {
		voidExceptionFreeRunnable(new AbstractVoidExceptionFreeRunnable() {

			@Override
			public void voidSafeRun() {
				SynchronizedChooseInListDialogWidget.this
						.getSynchronizedObject().removeSelectionListener(
								pListener);
			}
		});
	}
}
