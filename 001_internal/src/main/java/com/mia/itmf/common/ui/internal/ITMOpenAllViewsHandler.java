package com.mia.itmf.common.ui.internal;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.emf.facet.util.core.Logger;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.PlatformUI;

/**
 * This updates the command dynamically to add new available Handlers for all views to open.
 */
public class ITMOpenAllViewsHandler extends AbstractHandler {

	/**
	 * Replaced as a whole by setViewIds before each menu display, so it reflects the views closed
	 * at that time.
	 */
	private final List<String> viewIds = new ArrayList<String>();
	
	/**
	 * Constructor : it must be updated, but may be built initially before we know the viewIds.
	 */

	public ITMOpenAllViewsHandler() {
	}

	public Object execute(final ExecutionEvent event) throws ExecutionException {

			IWorkbench workbench = PlatformUI.getWorkbench();
			IWorkbenchWindow window = workbench.getActiveWorkbenchWindow();
			// There is no null check here, so running with no active window or page throws a
			// NullPointerException.
			IWorkbenchPage activePage = window.getActivePage();
			
			for (final String viewId : viewIds) {				
				boolean isMultiple = ITMLightViewConfigurationElement.isMultipleView(viewId);				
				try {
					if(isMultiple == true)
					{
						// The secondary id is shared with the views' own items, so a new instance opens.
						ITMOpenViewsHandler.secondaryId += ".";
						activePage.showView(viewId,ITMOpenViewsHandler.secondaryId,IWorkbenchPage.VIEW_ACTIVATE);
									
					}else
					{
						activePage.showView(viewId);
					}					
				} catch (PartInitException ex) {
					// A view that fails to open is logged, and the loop goes on to the remaining
					// views.
					Logger.logError(ex, Activator.getDefault());
				}
			}
		
		return null;
	}

	/**
	 * This method updates the view IDs which will be opened by this handler.
	 * 
	 * @param ids
	 *            the list of view IDs.
	 */
	public void setViewIds(final List<String> ids) {
		// Copies the ids, so later changes to the caller's list do not reach this handler.
		this.viewIds.clear();
		this.viewIds.addAll(ids);
	}
	
}
