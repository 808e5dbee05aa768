/*
 * Stand-in for the EMF Facet display-sync class of the same name, which no package registry
 * serves. A runnable without result that throws no checked exception: subclasses put their work
 * in voidSafeRun().
 */
package org.eclipse.emf.facet.util.ui.internal.exported.displaysync;

public abstract class AbstractVoidExceptionFreeRunnable extends AbstractExceptionFreeRunnable<Object> {

	public abstract void voidSafeRun();

	@Override
	public final Object safeRun() {
		voidSafeRun();
		return null;
	}
}
