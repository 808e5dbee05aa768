/*
 * Stand-in for the EMF Facet display-sync class of the same name, which no package registry
 * serves. A runnable that throws no checked exception: subclasses put their work in safeRun().
 */
package org.eclipse.emf.facet.util.ui.internal.exported.displaysync;

public abstract class AbstractExceptionFreeRunnable<T> implements IRunnable<T, RuntimeException> {

	public abstract T safeRun();

	@Override
	public final T run() {
		return safeRun();
	}
}
