/*
 * Builds a tab folder with one tab for each registered creation widget factory whose managed
 * protocol appears in targetProtocols. Each tab holds that factory's widget, seeded with
 * initialValue and sharing one popup menu manager. The tab for the first listed protocol starts
 * selected, and switching tabs makes the newly shown widget notify its listeners. getURI reads
 * only the selected tab, while setUri and listener registration fan out to every tab.
 * selectConnector switches tabs by label and returns the tab's widget inside a synchronized
 * wrapper bound to this display.
 */
package com.mia.itmf.modelmanager.ui.internal.widget;

import com.mia.itmf.modelmanager.core.exception.ModelManagerException;
import com.mia.itmf.modelmanager.ui.internal.exported.widget.ISaveAsResourceWidget;
import com.mia.itmf.modelmanager.ui.internal.exported.widget.ISpecificModelCreationWidget;
import com.mia.itmf.modelmanager.ui.internal.exported.widget.ISpecificModelCreationWidgetFactory;
import com.mia.itmf.modelmanager.ui.internal.sync.generated.SynchronizedSpecificModelCreationWidget;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.action.GroupMarker;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.TabFolder;
import org.eclipse.swt.widgets.TabItem;
import org.eclipse.ui.IWorkbenchActionConstants;

public class SaveAsResourceWidget extends Composite implements
		ISaveAsResourceWidget {

	private static final int DIALOG_RATIO = 4;

	private final TabFolder tabFolder;

	private final List<ISpecificModelCreationWidget> widgets = new ArrayList<ISpecificModelCreationWidget>();

	private final MenuManager menuMgr;

	private final SelectionListener selectionListener;

	/**
	 * Constructs the widget using the parent composite, the list of the file
	 * creation protocols and a default containing URI.
	 * 
	 * @param parent
	 *            , the parent container.
	 * @param targetProtocols
	 *            , the list a the target protocols
	 * @param initialValue
	 *            , the initial URI value of the widget
	 */
	public SaveAsResourceWidget(final Composite parent,
			final List<String> targetProtocols, final String initialValue) {
		super(parent, SWT.NONE);

		final GridLayout gridLayout = new GridLayout(1, true);
		this.setLayout(gridLayout);
		final GridData data = new GridData(SWT.BEGINNING, SWT.CENTER, true, false);
		final Rectangle bounds = this.getDisplay().getBounds();
		data.minimumWidth = bounds.height / DIALOG_RATIO;
		data.widthHint = bounds.width / DIALOG_RATIO;
		this.tabFolder = new TabFolder(this, SWT.NONE);

		// Created before the loop because every factory receives this same menu manager.
		this.menuMgr = initMenuManager();

		final ModelManagerWidgetFactoryRegistry tabFactories = ModelManagerWidgetFactoryRegistry.DEFAULT;
		// Tabs appear in the registry's factory order, not in the order of targetProtocols.
		for (final ISpecificModelCreationWidgetFactory factory : tabFactories
				.getCreationWFactories()) {

			// A factory whose protocol is not listed gets no tab; if none match, the folder stays
			// empty.
			if (targetProtocols.contains(factory.getManagedProtocol())) {
				final TabItem tabItem = new TabItem(this.tabFolder, SWT.NONE);
				tabItem.setText(factory.getLabel());

				final ISpecificModelCreationWidget widget = factory
						.createWidget(this.tabFolder, this.menuMgr,
								initialValue);

				final Control control = widget.getControl();
				tabItem.setControl(control);
				this.widgets.add(widget);

				// Index 0 means the first protocol in the list; if several factories manage it,
				// each call overrides the last, so the last one built ends up selected.
				if (targetProtocols.indexOf(factory.getManagedProtocol()) == 0) {
					this.tabFolder.setSelection(tabItem);
				}
			}
		}

		this.selectionListener = new SelectionListener() {

			public void widgetDefaultSelected(final SelectionEvent event) {
				// Do nothing. This event is not managed
			}

			public void widgetSelected(final SelectionEvent event) {
				// event.item is the newly selected tab, so only that tab's widget notifies,
				// reaching runnables added through addListener.
				final Object item = event.item;
				if (item instanceof TabItem) {
					final TabItem tab = (TabItem) item;
					final Control control = tab.getControl();

					final ISpecificModelCreationWidget widget = (ISpecificModelCreationWidget) control;
					widget.notifyListeners();
				}
			}
		};

		this.tabFolder.addSelectionListener(this.selectionListener);
	}

	/**
	 * Initializes the menu manager with an "additions" group marker.
	 * 
	 * @return {@link MenuManager}, the initialized {@link MenuManager}.
	 */
	private static MenuManager initMenuManager() {
		final MenuManager menuMgr = new MenuManager("#PopUp", //$NON-NLS-1$
				ModelCreationWidget.class.getName());
		menuMgr.add(new GroupMarker(IWorkbenchActionConstants.MB_ADDITIONS));
		return menuMgr;
	}

	@Override
	public void dispose() {
		// Detaches the listener first, then disposes the folder, each tab's control and finally
		// this composite.
		this.tabFolder.removeSelectionListener(this.selectionListener);
		this.tabFolder.dispose();
		for (final ISpecificModelCreationWidget widget : this.widgets) {
			widget.getControl().dispose();
		}
		super.dispose();
	}

	@SuppressWarnings("unchecked")
	@Override
	public Object getAdapter(final Class adapter) {
		Object result = null;
		if (adapter.isInstance(this)) {
			result = this;
		}

		return result;
	}

	public String getURI() {
		// A tab must be selected, since a selection index of -1 would make getItem throw.
		final TabItem item = this.tabFolder.getItem(this.tabFolder
				.getSelectionIndex());
		final Control control = item.getControl();
		String result = null;
		// Returns null when the selected tab's control is not a creation widget.
		if (control instanceof ISpecificModelCreationWidget) {
			final ISpecificModelCreationWidget tabWidget = (ISpecificModelCreationWidget) control;
			result = tabWidget.getURI();
		}
		return result;
	}

	public final void setUri(final String string) {
		// Every tab gets the same string, so whichever tab is selected later already shows it.
		for (final ISpecificModelCreationWidget widget : this.widgets) {
			widget.setUri(string);
		}
	}

	public MenuManager getMenuManager() {
		return this.menuMgr;
	}

	public ISpecificModelCreationWidget selectConnector(
			final String connectorName) throws ModelManagerException {
		TabItem item = null;
		// Matches the tab label, which is the factory label, exactly and case-sensitively; the
		// first match wins.
		for (final TabItem candidateItem : this.tabFolder.getItems()) {
			if (candidateItem.getText().equals(connectorName)) {
				item = candidateItem;
				break;
			}
		}
		// An unknown label throws and leaves the current selection unchanged.
		if (item == null) {
			throw new ModelManagerException("Unknow connector : "
					+ connectorName);
		}

		this.tabFolder.setSelection(item);

		final ISpecificModelCreationWidget result = (ISpecificModelCreationWidget) item
				.getControl();
		// The caller gets a display-bound synchronized wrapper rather than the tab's widget
		// itself.
		return new SynchronizedSpecificModelCreationWidget(result, this
				.getDisplay());
	}

	public void addListener(final Runnable runnable) {
		// Registered on every tab, so the runnable fires whichever tab is active; removeListener
		// below undoes it across all tabs.
		for (final ISpecificModelCreationWidget widget : this.widgets) {
			widget.addListener(runnable);
		}
	}

	public void removeListener(final Runnable runnable) {
		for (final ISpecificModelCreationWidget widget : this.widgets) {
			widget.removeListener(runnable);
		}

	}

}
