/*
 * Builds the Open Views submenu from the views listed under the openViews extension point. It
 * reads each entry's view id and weight, sorts the entries by weight, and groups the views by the
 * category they declare under org.eclipse.ui.views. It then adds one push item per grouped view,
 * followed by an item that opens them all. Each item runs a command whose handler is created and
 * activated only when needed, so a rebuild reuses a handler already of the right type. The
 * grouping for one build lives in viewIdByCategory, and a shared ITMMenuListener is attached later
 * to hide items for views already open.
 */
package com.mia.itmf.common.ui.internal;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.eclipse.core.commands.Category;
import org.eclipse.core.commands.Command;
import org.eclipse.core.commands.IHandler;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IExtension;
import org.eclipse.core.runtime.IExtensionPoint;
import org.eclipse.core.runtime.IExtensionRegistry;
import org.eclipse.core.runtime.Platform;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.action.Separator;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.commands.ICommandService;
import org.eclipse.ui.handlers.IHandlerService;
import org.eclipse.ui.internal.WorkbenchWindow;
import org.eclipse.ui.menus.CommandContributionItem;
import org.eclipse.ui.menus.CommandContributionItemParameter;
import org.eclipse.ui.menus.ExtensionContributionFactory;
import org.eclipse.ui.menus.IContributionRoot;
import org.eclipse.ui.services.IServiceLocator;

/**
 * Item ids match what ITMMenuListener reads: each view item uses its view id, the separator before
 * the last item uses "allview", and the last item uses "openallview".
 */
public class ITMViewsMenuContribution extends ExtensionContributionFactory {
	
	/**
	 * ITMMenuListener has no fields, so one instance serves the menu of every window.
	 */
	private static final ITMMenuListener MENU_LISTENER = new ITMMenuListener();

	/**
	 * Maps a category id to the ids of its views in weight order. Because it is a HashMap, the
	 * categories appear in hash iteration order, not by weight.
	 */
	private final Map<String ,List<String>> viewIdByCategory = new HashMap<String ,List<String>>();
	
	/**
	 * Constructor.
	 */
	public ITMViewsMenuContribution() {
		super();
	}

	/**
	 * Install user interface listeners on the menu of the given window. Attaching the menu
	 * listener is deferred with asyncExec so the workbench window and main menu exist when it runs.
	 *
	 * @param window
	 *            the window whose menu is built, or null
	 */
	private static void installListeners(final IWorkbenchWindow window) {
		final IWorkbench workbench = PlatformUI.getWorkbench();
		// The window is captured by the runnable, so each call attaches to the menu of the window
		// it was given.
		workbench.getDisplay().asyncExec(new Runnable() {

			public void run() {
				// A service locator with no window yields null here, and then no listener is
				// attached.
				if (window != null) {
					// The window is cast to the internal workbench window class only to reach its
					// main menu manager.
					final MenuManager mainMgr = ((WorkbenchWindow) window).getMenuManager();
					final MenuManager miaSoftwareMgr = (MenuManager) mainMgr
							.find("com.mia.itmf.common.ui.main"); //$NON-NLS-1$
					// Without this submenu no listener runs, so every item stays visible as built.
					if (miaSoftwareMgr != null) {
						// The listener is shared, so a menu built again keeps a single one.
						miaSoftwareMgr.addMenuListener(MENU_LISTENER);
					}
				}
			}

		});
	}
	
	/**
	 * Gets the List of IConfigurationElement linked to views extension points,
	 * and sorts them by weight.
	 * 
	 * @throws CommonRuntimeException
	 *             if no view is defined in ITM Factory extension point.
	 * @return List<ITMLightViewConfigurationElement> : the sorted list of view.
	 */
	private static List<ITMLightViewConfigurationElement> getSortedITMConfigurationElements() {
		final IExtensionRegistry registry = Platform.getExtensionRegistry();
		final IExtensionPoint openViewsExtPt = registry.getExtensionPoint("com.mia.itmf.common.ui.openViews"); // $NON-NLS-1$
		// A missing extension point aborts the build. An extension point with no entries instead
		// gives an empty list, so no item is added at all.
		if (openViewsExtPt == null) {
			throw new CommonRuntimeException(Messages.ITMViewsMenuContribution_NoViewManaged);
		}
		
		final List<ITMLightViewConfigurationElement> itmViewCfgElts = new ArrayList<ITMLightViewConfigurationElement>();
		
		for (final IExtension ext : openViewsExtPt.getExtensions()) {
			for (final IConfigurationElement cfgElt : ext.getConfigurationElements()) {
				final ITMLightViewConfigurationElement itmViewCfgElt = new ITMLightViewConfigurationElement();
				// Both attributes are kept as raw strings; the weight is only parsed as a number
				// when sorting.
				itmViewCfgElt.setViewId(cfgElt.getAttribute("viewid")); //$NON-NLS-1$
				itmViewCfgElt.setWeight(cfgElt.getAttribute("weight")); //$NON-NLS-1$
				itmViewCfgElts.add(itmViewCfgElt);
			}
		}
		
		// The sort is stable, so equal weights keep registry order; weights "20", "5", "10" come
		// out as 5, 10, 20.
		Collections.sort(itmViewCfgElts, ITMLightViewConfigurationElement.getComparator());
		
		return itmViewCfgElts;
	}

	/**
	 * Get the List<IConfigurationElement> linked to common menu extension
	 * point.
	 * 
	 * @param itmViewCfgElts
	 *            : List<ITMLightViewConfigurationElement>.
	 * @throws CommonRuntimeException
	 *             : if no view is defined in org.eclipse.ui.views.
	 */
	private void setCategoriesAndAddViews(	final List<ITMLightViewConfigurationElement> itmViewCfgElts) {


		final IExtensionRegistry registry = Platform.getExtensionRegistry();
		final IExtensionPoint viewsExtPt = registry.getExtensionPoint("org.eclipse.ui.views"); // $NON-NLS-1$
		if (viewsExtPt == null) {
			throw new CommonRuntimeException(Messages.ITMViewsMenuContribution_NoView);
		}
		
		// Maps a view id to its declared category, which may be null.
		final Map<String, String> categoryPerView = new HashMap<String ,String>();
		for (final IExtension ext : viewsExtPt.getExtensions()) {
			for (final IConfigurationElement cfgElt : ext.getConfigurationElements()) {
				final String viewId = cfgElt.getAttribute("id"); //$NON-NLS-1$
				final String categoryId = cfgElt.getAttribute("category"); //$NON-NLS-1$
				
				for (final ITMLightViewConfigurationElement itmViewCfgElt : itmViewCfgElts) {
					final String savedViewId = itmViewCfgElt.getViewId();
					// Only views declared under org.eclipse.ui.views whose id matches a listed
					// view are kept. If an id is declared twice, the later category overwrites the
					// earlier one.
					if (viewId.equals(savedViewId)) {
						categoryPerView.put(viewId, categoryId);
					}
				}
			}
		}
		
		// The list is walked in weight order so each category's list keeps that order.
		for (final ITMLightViewConfigurationElement itmViewCfgElt : itmViewCfgElts) {
			final String viewId = itmViewCfgElt.getViewId();
			final String categoryId = categoryPerView.get(viewId);
			// A view with no category, or one not declared under org.eclipse.ui.views, gets null
			// here and is dropped by addView.
			addView(categoryId, viewId);
		}
	}
	
	/**
	 * Clears the grouping, schedules the listener, groups the sorted views, then emits items
	 * category by category and ends with the open-all item.
	 */
	@Override
	public void createContributionItems( final IServiceLocator serviceLocator, final IContributionRoot additions) {
		// The same factory builds the menu of each window.
		viewIdByCategory.clear();
		// This call only schedules the listener; it is attached after this method returns.
		installListeners(serviceLocator.getService(IWorkbenchWindow.class));
		
		// Throws CommonRuntimeException when an extension point is missing, so no items are
		// contributed.
		final List<ITMLightViewConfigurationElement> itmViewCfgElts = getSortedITMConfigurationElements();
		
		setCategoriesAndAddViews(itmViewCfgElts);
		
		// An explicit iterator lets the code tell whether a category is the last one. For
		// categories A, B, C the result is: items of A, separator A, items of B, separator B,
		// items of C.
		for(Iterator<Map.Entry<String, List<String>>> iterator = viewIdByCategory.entrySet().iterator(); iterator.hasNext();) {
			final Map.Entry<String, List<String>> entry = iterator.next();
			addViewsToMenu(serviceLocator, additions, entry.getValue());
			if (iterator.hasNext()) {
				addSeparatorToMenu(additions, entry.getKey());
			}
		}
		
		// The open-all item is added only when at least one view was grouped.
		if (!viewIdByCategory.isEmpty()) {
			//sets the allview menu item
			addSeparatorToMenu(additions, "allview");
			final ICommandService cmdService = getCommandService();
			final Category category = getDynamicCategory();
			final IHandlerService handlerService =  getHandlerService();
			final CommandContributionItemParameter param = 
					new CommandContributionItemParameter(serviceLocator,
							"openallview",
							"com.mia.itmf.allview.menu.dynamic",
							CommandContributionItem.STYLE_PUSH);
			final String label = Messages.ITMViewsMenuContribution_OpenAllView;
			param.label = label;
			final Command cmd = cmdService.getCommand("com.mia.itmf.allview.menu.dynamic"); //$NON-NLS-1$
			// The handler is reused only when the command is defined and already holds an
			// ITMOpenAllViewsHandler. Otherwise the command is defined and a new handler is
			// activated and set.
			if (cmd.isDefined()) {
				final IHandler handler = cmd.getHandler();
				if (!(handler instanceof ITMOpenAllViewsHandler)) {
					//we define the command on need
					cmd.define(label, null, category);
					final ITMOpenAllViewsHandler newHandler =  new ITMOpenAllViewsHandler();
					handlerService.activateHandler(cmd.getId(), newHandler);
					// Setting the handler directly makes getHandler return it at once, which the
					// cast below and the next build's instanceof check rely on.
					cmd.setHandler(newHandler);
				}
			} else {
				cmd.define(label, null, category);
				final ITMOpenAllViewsHandler newHandler =  new ITMOpenAllViewsHandler();
				handlerService.activateHandler(cmd.getId(), newHandler);
				cmd.setHandler(newHandler);
			}		
			// now, we may freely cast the handler
			final ITMOpenAllViewsHandler handler = (ITMOpenAllViewsHandler) cmd.getHandler();
			// This list includes every listed view, even those dropped for lacking a category.
			// ITMMenuListener replaces it with the closed views each time the menu is shown.
			final List<String> ids = new ArrayList<String>();
			for (final ITMLightViewConfigurationElement itmViewCfgElt : itmViewCfgElts) {
				ids.add(itmViewCfgElt.getViewId());
			}
			handler.setViewIds(ids);
			final CommandContributionItem item = new CommandContributionItem(param);
			item.setVisible(true);
			// A null visibleWhen expression leaves visibility to the item itself and to the menu
			// listener.
			additions.addContributionItem(item, null);
		}
	}
	
	/**
	 * Adds a category to the saved categories.
	 * 
	 * @param categoryId
	 *            the category identifier
	 * @param viewId
	 *            the view identifier to add to the category
	 *            
	 */
	private void addView(final String categoryId, final String viewId) {
		// Views with no category are silently left out of the menu.
		if (categoryId != null) {
			List<String> views = viewIdByCategory.get(categoryId); 
			// The list for a category is created on its first view.
			if (views == null) {
				views = new ArrayList<String>();
				viewIdByCategory.put(categoryId, views);
			}
			views.add(viewId);
		}
	}

	/**
	 * Add a separator to the menu (if needed).
	 * 
	 * @param additions
	 *            the contribution elements.
	 * @param categoryId
	 *            : the category separator.
	 */
	
	private static void addSeparatorToMenu( final IContributionRoot additions, final String categoryId) {
		//new separator due to a new category must be added
		final Separator categorySeparator =
					new Separator(categoryId);
		// The separator is named after the category it follows, so its id is a category id.
		additions.addContributionItem(categorySeparator, null);
	}
	
		
	
	/**
	 * Fetches the services and category once per category, then adds one item per view in list
	 * order.
	 */
	private static void addViewsToMenu( final IServiceLocator serviceLocator, final IContributionRoot additions, final List<String> views) {
		
		final ICommandService cmdService = getCommandService();
		final Category category = getDynamicCategory();
		final IHandlerService handlerService =  getHandlerService();
		for (final String viewId : views) {
			addViewToMenu(serviceLocator, additions, cmdService, handlerService, category, viewId);
		}
	}


	private static void addViewToMenu( final IServiceLocator serviceLocator,
			final IContributionRoot additions, final ICommandService cmdService,
			final IHandlerService handlerService, final Category category, final String viewId) {
		// Each view gets its own command; view "a.b" maps to command "a.b.menu.dynamic".
		final String commandId = viewId + ".menu.dynamic"; //$NON-NLS-1$
		final CommandContributionItemParameter param = getNewCommandContributionItemParameter(serviceLocator, viewId, commandId, cmdService, handlerService, category);
		final CommandContributionItem item = new CommandContributionItem(param);
		item.setVisible(true);
		additions.addContributionItem(item, null);
	}


	private static CommandContributionItemParameter getNewCommandContributionItemParameter(final IServiceLocator serviceLocator, final String viewId, final String commandId,
			final ICommandService cmdService, final IHandlerService handlerService, final Category category) {
	
		final CommandContributionItemParameter param = new CommandContributionItemParameter(serviceLocator, viewId, commandId, CommandContributionItem.STYLE_PUSH);
		// The label and icon come from the view's registry descriptor, looked up by id.
		final String label = PlatformUI.getWorkbench().getViewRegistry().find(viewId).getLabel();
		param.label = label;
		param.icon = PlatformUI.getWorkbench().getViewRegistry().find(viewId).getImageDescriptor();
		final Command cmd = cmdService.getCommand(commandId);
		// Same rule as the open-all command: a handler is created only when the command is
		// undefined or holds a handler of another type.
		if (cmd.isDefined()) {
			final IHandler handler = cmd.getHandler();
			if (!(handler instanceof ITMOpenViewsHandler)) {				
				defineNewCommand(viewId, handlerService, category, label, cmd);				
			}
		} else {			
			defineNewCommand(viewId, handlerService, category, label, cmd);
		}
		return param;
	}


	private static void defineNewCommand(final String viewId, final IHandlerService handlerService,
			final Category category, final String label, final Command cmd) {
		cmd.define(label, null, category);
		// Creating ITMOpenViewsHandler also looks the view's label up in the view registry.
		final ITMOpenViewsHandler handler = new ITMOpenViewsHandler(viewId);
		handlerService.activateHandler(cmd.getId(), handler);
		// Setting the handler directly makes it visible to the instanceof check on the next build.
		cmd.setHandler(handler);
	}

	/**
	 * This is the workbench-level service, so the commands and handlers it defines are shared by
	 * all windows.
	 */
	private static ICommandService getCommandService() {
		final IWorkbench workbench = PlatformUI.getWorkbench();
		return workbench.getService(ICommandService.class);
	}
	private static IHandlerService getHandlerService() {
		final IWorkbench workbench = PlatformUI.getWorkbench();
		return workbench.getService(IHandlerService.class);
	}

	private static Category getDynamicCategory() {
		final ICommandService cmdService = getCommandService();
		// getCategory returns a handle even for an undefined category, which is why it is checked
		// and defined once here with a fixed name.
		final Category cat = cmdService.getCategory("com.mia.itmf.common.ui.main.openview.category.dynamic"); //$NON-NLS-1$
		
		if (!cat.isDefined()) {
			cat.define("ITM-Factory", null);
		}

		return cat;
	}
}
