/*
 * Opens or looks up the model manager view from any thread by running the workbench calls on the
 * default display. The results come back only if the part wraps a model manager widget. Both
 * methods pass results out of the UI runnable through one-element arrays, because the anonymous
 * class can only capture effectively final locals.
 */
package com.mia.itmf.modelmanager.ui.internal.exported.view;

import com.mia.itmf.modelmanager.core.exception.ModelManagerException;
import com.mia.itmf.modelmanager.ui.internal.exported.widget.IModelManagerWidget;
import com.mia.itmf.modelmanager.ui.internal.view.ModelManagerView;

import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.IViewPart;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.PlatformUI;

/**
 * Utility class for getting a model manager view
 * 
 * 
 */
public final class ModelManagerViewUtils {

	private ModelManagerViewUtils() {
		// Hide the constructor
	}

	/**
	 * Open a new Model Manager View
	 * 
	 * @return the opened widget
	 * @throws ModelManagerException
	 *             if the view cannot be opened
	 */
	public static IView<IModelManagerWidget> openModelManagerView() throws ModelManagerException {
		// The runnable cannot throw the checked PartInitException, so it keeps it here and the
		// caller rethrows it as a ModelManagerException after syncExec returns.
		final Exception[] exeptions = new Exception[1];
		exeptions[0] = null;
		final IViewPart[] parts = new IViewPart[1];
		// syncExec blocks until the runnable has finished on the UI thread, so parts[0] and
		// exeptions[0] are set before they are read below.
		Display.getDefault().syncExec(new Runnable() {

			@Override
			public void run() {
				try {
					String viewId = ModelManagerView.getViewId();

					IWorkbench workbench = PlatformUI.getWorkbench();
					IWorkbenchWindow window = workbench.getActiveWorkbenchWindow();
					final IWorkbenchPage activePage = window.getActivePage();
					parts[0] = activePage.showView(viewId);
				} catch (PartInitException e) {
					exeptions[0] = e;
				}
			}
		});
		if (exeptions[0] != null) {
			throw new ModelManagerException(exeptions[0]);
		}
		IView<IModelManagerWidget> result = null;
		// Yields null rather than throwing when the shown part is not an IView or its widget is
		// not an IModelManagerWidget; the unchecked cast rests on that widget check.
		if (parts[0] instanceof IView) {
			IView<?> view = (IView<?>) parts[0];
			if (view.getWidget() instanceof IModelManagerWidget) {
				@SuppressWarnings("unchecked")
				IView<IModelManagerWidget> modelManagerView = (IView<IModelManagerWidget>) view;
				result = modelManagerView;
			}
		}
		return result;
	}

	/**
	 * Return the active instance of the Model Manager view
	 * 
	 * @return the opened instance or null
	 */
	public static IView<IModelManagerWidget> getActiveModelManagerView() {
		final Exception[] exeptions = new Exception[1];
		exeptions[0] = null;
		final IViewPart[] parts = new IViewPart[1];
		Display.getDefault().syncExec(new Runnable() {

			@Override
			public void run() {
				String viewId = ModelManagerView.getViewId();

				IWorkbench workbench = PlatformUI.getWorkbench();
				IWorkbenchWindow window = workbench.getActiveWorkbenchWindow();
				final IWorkbenchPage activePage = window.getActivePage();
				// findView only looks up a view that is already open and does not create one, so
				// parts[0] stays null and the method returns null when none is open.
				parts[0] = activePage.findView(viewId);
			}
		});
		IView<IModelManagerWidget> result = null;
		if (parts[0] instanceof IView) {
			IView<?> view = (IView<?>) parts[0];
			if (view.getWidget() instanceof IModelManagerWidget) {
				@SuppressWarnings("unchecked")
				IView<IModelManagerWidget> modelManagerView = (IView<IModelManagerWidget>) view;
				result = modelManagerView;
			}
		}
		return result;
	}

}
