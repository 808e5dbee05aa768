/*
 * Hosts a model manager widget in a workbench view. createPartControl builds the widget from the
 * default factory, then hooks selection changes and context-menu detection so that either one
 * brings this view to the front. The widget also becomes the site's selection provider and the
 * provider for the registered context menu. Every other method reads the widget field, so each of
 * them depends on createPartControl having run first.
 */
package com.mia.itmf.modelmanager.ui.internal.view;

import com.mia.itmf.modelmanager.ui.internal.exported.view.IView;
import com.mia.itmf.modelmanager.ui.internal.exported.widget.IModelManagerWidget;
import com.mia.itmf.modelmanager.ui.internal.exported.widget.IModelManagerWidgetFactory;

import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.swt.events.MenuDetectEvent;
import org.eclipse.swt.events.MenuDetectListener;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchPartSite;
import org.eclipse.ui.part.ViewPart;

/**
 * A view wrapping the model manager UI widget.
 *
 */
public class ModelManagerView extends ViewPart implements
		IView<IModelManagerWidget> {

	/**
	 * Null until createPartControl runs, where it is set once; all later methods read it.
	 */
	private IModelManagerWidget widget;

	/**
	 * Return the wrapped widget, which may be null if called before
	 * {@link #createPartControl(Composite)}.
	 * 
	 * @return the wrapped widget
	 */
	public IModelManagerWidget getWidget() {
		return this.widget;
	}

	@Override
	public void createPartControl(final Composite parent) {

		// The widget is created first because each following step registers against it.
		this.widget = IModelManagerWidgetFactory.DEFAULT.createWidget(parent);

		this.widget.addSelectionChangedListener(new ISelectionChangedListener() {

			@Override
			public void selectionChanged(final SelectionChangedEvent event) {
				ModelManagerView.this.activatePart();
			}
		});

		// The control is reached through the adapter. If the widget supplies no Control, no menu
		// listener is added, and only selection changes activate the view.
		final Object object = this.widget.getAdapter(Control.class);

		if (object instanceof Control) {
			final Control control = (Control) object;
			control.addMenuDetectListener(new MenuDetectListener() {

				@Override
				public void menuDetected(final MenuDetectEvent e) {
					ModelManagerView.this.activatePart();
				}
			});
		}

		final MenuManager menuMgr = this.widget.getMenuManager();
		// The widget is passed as the selection provider for the context menu, so contributions to
		// that menu work on the widget's selection.
		this.getSite().registerContextMenu(menuMgr.getId(), menuMgr, this.widget);
		this.getSite().setSelectionProvider(this.widget);
	}

	void activatePart() {
		final IWorkbenchPartSite site = this.getSite();
		final IWorkbenchPage page = site.getPage();
		// Activation is skipped when this view is already the active part, so repeated selections
		// or menu requests do nothing extra.
		if (!this.equals(page.getActivePart())) {
			page.activate(this);
		}
	}

	@Override
	public void setFocus() {

	}

	public static String getViewId() {
		return IView.VIEW_ID;
	}

	@Override
	public void dispose() {
		// The widget's control, if the view was ever built, is disposed before super.dispose()
		// disposes the view itself.
		final Object control = this.widget == null ? null : this.widget.getAdapter(Control.class);
		if (control instanceof Control) {
			((Control) control).dispose();
		}
		super.dispose();
	}

	/**
	 * Passes the flag straight to the widget, which exists only after createPartControl has run.
	 */
	public void filterLoadedResources(final boolean filtering) {
		this.widget.filterLoadedResources(filtering);
	}

}
