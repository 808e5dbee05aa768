/*
 * Displays the model manager as a CTabFolder with one tab for each tab factory in the default
 * registry, and every tab widget shares one popup MenuManager. Selection changes from tab widgets
 * and change events from the shared model manager both queue, through asyncExec, a refresh of that
 * menu on the UI thread. Selection, URI and select calls act on the currently selected tab.
 * Loaded-resource filtering and menu-detect listeners are applied to every tab. getSelection adds,
 * for each selected URI whose resource is loaded, that Resource just before the URI. dispose
 * unregisters from the model manager and from the tabs before disposing their controls.
 */
package com.mia.itmf.modelmanager.ui.internal.widget;

import com.mia.itmf.architecture.trace.annotation.ConformsTo;
import com.mia.itmf.modelmanager.core.IModelManager;
import com.mia.itmf.modelmanager.core.IModelManagerFactory;
import com.mia.itmf.modelmanager.core.IModelManagerListener;
import com.mia.itmf.modelmanager.core.exception.ModelManagerException;
import com.mia.itmf.modelmanager.ui.internal.Activator;
import com.mia.itmf.modelmanager.ui.internal.exported.widget.IModelManagerTabWidgetFactory;
import com.mia.itmf.modelmanager.ui.internal.exported.widget.IModelManagerWidget;
import com.mia.itmf.modelmanager.ui.internal.exported.widget.ITabModelManagerWidget;
import com.mia.itmf.modelmanager.ui.internal.sync.generated.SynchronizedTabModelManagerWidget;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.facet.util.core.DebugUtils;
import org.eclipse.jface.action.GroupMarker;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.ISelectionProvider;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CTabFolder;
import org.eclipse.swt.custom.CTabItem;
import org.eclipse.swt.events.MenuDetectListener;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.IWorkbenchActionConstants;

/**
 * Widget displaying the Model Manager.
 * It is a multi-tabbed widget.
 */
@ConformsTo("Les composants d'IHM doivent \ufffdtre r\ufffdutilisable.")
public class ModelManagerWidget
   extends Composite
   implements IModelManagerWidget {

	/**
	 * Constructor.
	 * 
	 * @param parent composite parent.
	 */
	public ModelManagerWidget(final Composite parent) {
		super(parent, SWT.NONE);
		this.setLayout(new FillLayout());
		final ModelManagerWidgetFactoryRegistry tabFactories = ModelManagerWidgetFactoryRegistry.DEFAULT;

		// The selected tab is painted with a vertical gradient from gray to white that spans the
		// full height of the tab.
		this.tabFolder = new CTabFolder(this, SWT.NONE);
		// Change color.
		this.tabFolder.setSelectionBackground(
		      new Color[] { Display.getDefault().getSystemColor(SWT.COLOR_GRAY),
		            Display.getDefault().getSystemColor(SWT.COLOR_WHITE), },
		      new int[] { TAB_COLOR_GRADIENT_PERCENT }, true);

		this.menuMgr = initMenuManager();

		// create listener on selection change.
		this.selectionlistener = new ISelectionChangedListener() {

			@Override
			public void selectionChanged(final SelectionChangedEvent event) {
				// asyncExec runs the menu refresh later on this widget's UI thread, whatever
				// thread raised the event, and after the current event has finished.
				final Display display = getDisplay();
				display.asyncExec(new Runnable() {

					@Override
					public void run() {
						notifySelectionChanged();
					}
				});
			}
		};
		// create one tab by connector.
		for (final IModelManagerTabWidgetFactory factory : tabFactories.getFactories()) {
			final CTabItem tabItem = new CTabItem(this.tabFolder, SWT.NONE);
			tabItem.setText(factory.getLabel());
			tabItem.setToolTipText(factory.getDescription());
			// Every tab widget receives the same MenuManager, so a refresh in
			// notifySelectionChanged covers all tabs.
			final ITabModelManagerWidget widget = factory.createWidget(this.tabFolder, this.menuMgr);
			final Control control = widget.getControl();
			tabItem.setControl(control);
			this.widgets.add(widget);
			// Only tab widgets that are themselves selection providers feed the menu-refresh
			// listener.
			if (widget instanceof ISelectionProvider) {
				final ISelectionProvider selectionProvider = (ISelectionProvider) widget;
				selectionProvider.addSelectionChangedListener(this.selectionlistener);
			}
		}
		// The first tab, in factory order, starts as the selected one.
		this.tabFolder.setSelection(0);
		this.modelMgr = IModelManagerFactory.DEFAULT.getOrCreateModelManager();

		// trigger menu update when model manager has changed.
		this.modelMgrListener = new IModelManagerListener() {

			@Override
			public void modelManagerHasChanged() {
				final Display display = getDisplay();
				// Model manager notifications take the same deferred path as tab selection
				// changes, so both lead to one menu refresh.
				display.asyncExec(new Runnable() {

					@Override
					public void run() {
						notifySelectionChanged();
					}
				});
			}
		};
		// The listener is registered on the shared model manager here and must be removed in
		// dispose.
		this.modelMgr.addListener(this.modelMgrListener);
	}

	protected void notifySelectionChanged() {
		// Forces the shared popup menu to update all of its items.
		this.menuMgr.update(true);
	}

	private static MenuManager initMenuManager() {
		final MenuManager menuMgr = new MenuManager("#PopUp", ModelManagerWidget.class.getName());
		menuMgr.add(new GroupMarker(IWorkbenchActionConstants.MB_ADDITIONS));
		return menuMgr;
	}

	@Override
	public void dispose() {
		// Unregistering first stops model manager events from scheduling refreshes for a widget
		// that is being disposed.
		this.modelMgr.removeListener(this.modelMgrListener);
		for (final ITabModelManagerWidget widget : this.widgets) {
			if (widget instanceof ISelectionProvider) {
				final ISelectionProvider selectionProvider = (ISelectionProvider) widget;
				selectionProvider.removeSelectionChangedListener(this.selectionlistener);
			}
			widget.getControl().dispose();
		}
		this.tabFolder.dispose();
		super.dispose();
	}

	@Override
	public String getSelectedConnectorName() {
		return this.tabFolder.getSelection().getText();
	}

	@Override
	public ITabModelManagerWidget selectConnector(final String connectorName) throws ModelManagerException {

		CTabItem item = null;
		for (final CTabItem candidateItem : this.tabFolder.getItems()) {
			// The connector name must equal a tab label exactly.
			if (candidateItem.getText().equals(connectorName)) {
				item = candidateItem;
				break;
			}
		}
		if (item == null) {
			// Unlike the creation widget, an unknown name is an error here and the current tab
			// stays selected.
			throw new ModelManagerException("Unknow connector");
		}
		this.tabFolder.setSelection(item);
		final ITabModelManagerWidget result = (ITabModelManagerWidget) item.getControl();
		// The tab widget is wrapped with this widget's Display before being returned.
		return new SynchronizedTabModelManagerWidget(result, getDisplay());
	}

	@Override
	public void addSelectionChangedListener(final ISelectionChangedListener listener) {

		// After the folder is disposed this call does nothing. Otherwise the listener goes to
		// every tab whose control is a selection provider, not only the current tab.
		if (!this.tabFolder.isDisposed()) {
			for (final CTabItem tabItem : this.tabFolder.getItems()) {
				final Control control = tabItem.getControl();
				if (control instanceof ISelectionProvider) {
					final ISelectionProvider selectionProvider = (ISelectionProvider) control;
					selectionProvider.addSelectionChangedListener(listener);
				}
			}
		}
	}

	@Override
	public ISelection getSelection() {
		// The result stays empty when no tab is selected (index -1) or when the current tab's
		// control provides no selection.
		ISelection result = new StructuredSelection();
		final int currentTabIndex = this.tabFolder.getSelectionIndex();
		if (currentTabIndex != -1) {
			final CTabItem item = this.tabFolder.getItem(currentTabIndex);
			final Control control = item.getControl();
			if (control instanceof ISelectionProvider) {
				final ISelectionProvider selectionProvider = (ISelectionProvider) control;
				final ISelection selection = selectionProvider.getSelection();
				result = expandUriSelectionToResourceSelection(selection);
			}
		}
		return result;
	}

	private ISelection expandUriSelectionToResourceSelection(final ISelection selection) {
		List<Object> result = new ArrayList<Object>();
		// A selection that is not a StructuredSelection becomes an empty selection.
		if (selection instanceof StructuredSelection) {
			final StructuredSelection structSelection = (StructuredSelection) selection;
			result = expandUriListToResourceList(structSelection.toArray());
		}
		return new StructuredSelection(result);
	}

	private List<Object> expandUriListToResourceList(final Object[] selection) {
		final List<Object> result = new ArrayList<Object>();
		for (final Object selectedElt : selection) {
			// For a URI whose resource is loaded, the Resource is added just before the URI. For
			// example, [uriA (loaded), uriB] becomes [resourceA, uriA, uriB]. Elements that are
			// not URIs pass through unchanged.
			if (selectedElt instanceof URI) {
				final URI uri = (URI) selectedElt;
				final Resource resource = this.modelMgr.getLoadedResource(uri);
				if (resource != null) {
					result.add(resource);
				}
			}
			result.add(selectedElt);
		}
		return result;
	}

	@Override
	public void removeSelectionChangedListener(final ISelectionChangedListener listener) {

		if (!this.tabFolder.isDisposed()) {
			for (final CTabItem tabItem : this.tabFolder.getItems()) {
				final Control control = tabItem.getControl();
				if (control instanceof ISelectionProvider) {
					final ISelectionProvider selectionProvider = (ISelectionProvider) control;
					selectionProvider.removeSelectionChangedListener(listener);
				}
			}
		}
	}

	@Override
	public void setSelection(final ISelection selection) {
		// The selection is applied to the currently selected tab only.
		final CTabItem item = this.tabFolder.getItem(this.tabFolder.getSelectionIndex());
		final Control control = item.getControl();
		if (control instanceof ISelectionProvider) {
			final ISelectionProvider selectionProvider = (ISelectionProvider) control;
			selectionProvider.setSelection(selection);
		}
	}

	@Override
	public URI getSelectedURI() {
		URI result = null;
		final CTabItem item = this.tabFolder.getItem(this.tabFolder.getSelectionIndex());
		final Control control = item.getControl();
		if (control instanceof ITabModelManagerWidget) {
			final ITabModelManagerWidget tabWidget = (ITabModelManagerWidget) control;
			result = tabWidget.getSelectedURI();
		}
		// This line is logged only when the plug-in's debug status is enabled.
		DebugUtils.debug(DEBUG, "result=" + result);
		return result;
	}

	@Override
	public Object getAdapter(final Class adapter) {
		Object result = null;
		if (adapter.isInstance(this)) {
			result = this;
		}
		return result;
	}

	@Override
	public void select(final URI uri) {
		// Selecting a URI acts only on the visible tab and does not switch tabs.
		final CTabItem item = this.tabFolder.getItem(this.tabFolder.getSelectionIndex());
		final Control control = item.getControl();
		if (control instanceof ITabModelManagerWidget) {
			final ITabModelManagerWidget tabWidget = (ITabModelManagerWidget) control;
			tabWidget.select(uri);
		}
	}

	@Override
	public MenuManager getMenuManager() {
		return this.menuMgr;
	}

	/**
	 * @param filtering <code>true</code> pour activer le filtrage sur les
	 *           ressources "loaded".
	 */
	public void filterLoadedResources(final boolean filtering) {
		// The filter setting is sent to every tab widget.
		for (final ITabModelManagerWidget widget : this.widgets) {
			widget.filterLoadedResources(filtering);
		}
	}

	@Override
	public void addMenuDetectListener(final MenuDetectListener listener) {
		for (final ITabModelManagerWidget widget : this.widgets) {
			// The listener is attached to each tab whose adapt(Control.class) returns a Control,
			// and tabs that return anything else are skipped.
			final Object object = widget.adapt(Control.class);
			if (object instanceof Control) {
				final Control control = (Control) object;
				control.addMenuDetectListener(listener);
			}
		}
	}

	/**
	 * A gradient percentage of 100 stretches the gray-to-white gradient over the whole tab.
	 */
	private static final int TAB_COLOR_GRADIENT_PERCENT = 100;

	private static final boolean DEBUG = DebugUtils.getDebugStatus(Activator.getDefault());

	private final CTabFolder tabFolder;

	private final List<ITabModelManagerWidget> widgets = new ArrayList<>();

	private final IModelManager modelMgr;

	private final MenuManager menuMgr;

	private final ISelectionChangedListener selectionlistener;

	private final IModelManagerListener modelMgrListener;
}
