package com.mia.itmf.common.ui.internal;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.commands.Command;
import org.eclipse.core.commands.ParameterizedCommand;
import org.eclipse.jface.action.IContributionItem;
import org.eclipse.jface.action.IMenuListener;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.menus.CommandContributionItem;

/**
 * Shows only the Open Views entries whose views are not yet open, and hides the whole submenu when
 * none would be visible.
 */
public class ITMMenuListener implements IMenuListener {

	public void menuAboutToShow(final IMenuManager manager) {

		// Get the Open Views menu manager.
		final MenuManager openViewsMgr = (MenuManager) manager.find("com.mia.itmf.common.ui.main.openview");

		// Get the selected page.
		final IWorkbench workbench = PlatformUI.getWorkbench();
		final IWorkbenchWindow win = workbench.getActiveWorkbenchWindow();
		if (win != null) {
			final IWorkbenchPage page = win.getActivePage();
			if (page == null) {
				return;
			}
			
			// The Open Views menu is only shown if at least one of its items is visible.
			boolean oneItemVisible = false;
			final ArrayList<String> closedViews = new ArrayList<String>();
			// The list of closed views is filled by the view items in menu order, so the open-all
			// item must come after them to receive the complete list.
			for (final IContributionItem item : openViewsMgr.getItems()) {
				
				oneItemVisible = itemMustBeVisible(item, closedViews, oneItemVisible, page);
			}

			// The submenu is refreshed before its visibility is set, and the parent afterwards, so
			// the change appears on this same opening.
			openViewsMgr.update(true);
			openViewsMgr.setVisible(oneItemVisible);
			manager.update(true);
		}
	}


	/**
	 * Check if the item must be visible.
	 * 
	 * @param item
	 *            : the current item
	 * @param closedViews
	 *            : the list of view wich are closed
	 * @param oneItemVisible
	 *            : a boolean to tell if no menu item is visible should be set to visible
	 * @param page
	 *            : the current page
	 * @return true if the item has to be visible false in other case
	 */
	private static boolean itemMustBeVisible(final IContributionItem item,
			final List<String> closedViews, final boolean oneItemVisible, final IWorkbenchPage page) {
		final String viewId = item.getId();
		boolean result = false;
		// If the Open all Views menu item : 
		// it only exists if it can show something else.
		if ("openallview".equals(viewId)) {
			// Assumes the item with id "openallview" is a command item whose handler is an
			// ITMOpenAllViewsHandler; any other setup throws ClassCastException.
			final CommandContributionItem castedItem = (CommandContributionItem) item;
			final ParameterizedCommand paramCmd = castedItem.getCommand();
			final Command cmd = paramCmd.getCommand();
			final ITMOpenAllViewsHandler handler = (ITMOpenAllViewsHandler) cmd.getHandler();
			// The handler gets the list of views closed at this moment, which is what "open all"
			// will open.
			handler.setViewIds(closedViews);
			final boolean visibleItem = !closedViews.isEmpty();
			item.setVisible(visibleItem);
			result = oneItemVisible || visibleItem;
			// If it's not the Open all Views menu item
		} else if (!"allview".equals(viewId)) {
			// It's an open view item : 
			// it's visible only if the view is not yet open	
					
			final boolean isViewOpen;
			// A view that allows several instances always counts as closed, so its entry stays
			// visible even while one is open.
			if(ITMLightViewConfigurationElement.isMultipleView(viewId))
			{
				 isViewOpen = false;
				
			}
			else
			{
				 isViewOpen = page.findView(viewId) != null;
			}
			
			if (!isViewOpen) {
				// in this case, take care : when there is no view to open, the submenu is totally hidden and you can't know where are the views you can really open
				if (!item.isSeparator()) {
					closedViews.add(viewId);
				}
			}
			// A null id, as on an unnamed separator, keeps the item hidden.
			final boolean visibleItem = viewId != null && !isViewOpen;
			item.setVisible(visibleItem);
			result = oneItemVisible || visibleItem;
		}
		return result;
	}
}
