/*
 * Stand-in for the EMF Facet display-sync interface of the same name, which no package registry
 * serves. A piece of work that gives a result or throws the given exception; SynchronizedObject
 * runs it on the display's thread.
 */
package org.eclipse.emf.facet.util.ui.internal.exported.displaysync;

public interface IRunnable<T, E extends Exception> {

	T run() throws E;
}
