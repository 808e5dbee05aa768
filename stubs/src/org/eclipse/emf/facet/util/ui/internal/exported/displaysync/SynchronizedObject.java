/*
 * Stand-in for the EMF Facet display-sync class of the same name, which no package registry
 * serves. Base of the project's display-thread proxies: each call runs on the thread of the
 * given display (directly when already there), and its result or its exception is handed back
 * to the calling thread.
 */
package org.eclipse.emf.facet.util.ui.internal.exported.displaysync;

import org.eclipse.swt.widgets.Display;

public class SynchronizedObject<T> {

	private final T object;
	private final Display display;

	public SynchronizedObject(final T object, final Display display) {
		this.object = object;
		this.display = display;
	}

	protected final T getSynchronizedObject() {
		return this.object;
	}

	protected final <R> R safeSyncExec(final AbstractExceptionFreeRunnable<R> runnable) {
		return syncExecWithResult(runnable);
	}

	protected final void voidExceptionFreeRunnable(final AbstractVoidExceptionFreeRunnable runnable) {
		syncExecWithResult(runnable);
	}

	@SuppressWarnings("unchecked")
	protected final <R, E extends Exception> R syncExecWithResult(final IRunnable<R, E> runnable) throws E {
		if (this.display.getThread() == Thread.currentThread()) {
			return runnable.run();
		}
		final Object[] result = new Object[1];
		final Throwable[] failure = new Throwable[1];
		this.display.syncExec(new Runnable() {
			@Override
			public void run() {
				try {
					result[0] = runnable.run();
				} catch (final Throwable e) {
					failure[0] = e;
				}
			}
		});
		if (failure[0] instanceof RuntimeException) {
			throw (RuntimeException) failure[0];
		}
		if (failure[0] instanceof Error) {
			throw (Error) failure[0];
		}
		if (failure[0] != null) {
			throw (E) failure[0];
		}
		return (R) result[0];
	}
}
