package com.mia.itmf.common.ui.internal;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.emf.facet.util.core.Logger;
import org.eclipse.osgi.util.NLS;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.views.IViewDescriptor;
import org.eclipse.ui.views.IViewRegistry;

/**
 * Simply open a View.
 */
public class ITMOpenViewsHandler extends AbstractHandler {

	private final String viewId;
	private final String label;
	/**
	 * Grows by one dot on each execution for a multi-instance view, so every opened instance gets
	 * a new secondary id; shared with every handler and with ITMOpenAllViewsHandler.
	 */
	static String secondaryId = "."; 

	/**
	 * The Constructor.
	 * 
	 * @param viewId
	 *            the view to open
	 */
	public ITMOpenViewsHandler(final String viewId) {
		this.viewId = viewId;
		final IWorkbench workbench = PlatformUI.getWorkbench();
		final IViewRegistry viewRegistry = workbench.getViewRegistry();
		final IViewDescriptor view = viewRegistry.find(viewId);
		// The label is read at construction for use in error messages; an id missing from the view
		// registry throws a NullPointerException here.
		this.label = view.getLabel();
	}

	public Object execute(final ExecutionEvent event) throws ExecutionException {
		
		Object result = null;	
		
		try {
			IWorkbench workbench = PlatformUI.getWorkbench();
			IWorkbenchWindow window = workbench.getActiveWorkbenchWindow();
			// There is no null check, so with no active window or page this throws instead of
			// logging.
			IWorkbenchPage activePage = window.getActivePage();
						
			boolean isMultiple = ITMLightViewConfigurationElement.isMultipleView(this.viewId);
			if(isMultiple == true)
			{
				secondaryId += ".";	
				result = activePage.showView(this.viewId, secondaryId, IWorkbenchPage.VIEW_ACTIVATE );				
			}else
			{				
				result = activePage.showView(this.viewId);					
			}
					
					
		} catch (PartInitException e) {
			final String errorMessage = NLS.bind(Messages.ITMOpenViewsHandler_ErrorOpeningView, this.label);
			Logger.logError(e, errorMessage, Activator.getDefault());
		}
		// Returns the opened view part, or null if opening failed.
		return result ;		
	}
}
