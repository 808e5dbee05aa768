/*
 * Builds a composite that holds a SWT TabFolder with one tab for each creation-widget factory in
 * the default registry. Each factory builds its tab's widget with the shared popup MenuManager and
 * the initial value that the map holds for that factory. When the user switches tabs, the newly
 * shown tab's widget is told to notify its listeners. URI, listener and tab-selection calls are
 * passed on to the tab widgets. setUri and the listener methods reach every tab, and getURI reads
 * only the selected tab. selectConnector chooses a tab by its label and hands back a wrapper bound
 * to this widget's Display.
 */
package com.mia.itmf.modelmanager.ui.internal.widget;

import com.mia.itmf.architecture.trace.annotation.ConformsTo;
import com.mia.itmf.modelmanager.ui.internal.exported.widget.IModelCreationWidget;
import com.mia.itmf.modelmanager.ui.internal.exported.widget.ISpecificModelCreationWidget;
import com.mia.itmf.modelmanager.ui.internal.exported.widget.ISpecificModelCreationWidgetFactory;
import com.mia.itmf.modelmanager.ui.internal.sync.generated.SynchronizedSpecificModelCreationWidget;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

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

/**
 * Widget to create a new model.
 * <p>
 * This widget displays a tab folder, whose tabs are
 * handled by {@link ISpecificModelCreationWidgetFactory}.
 * </p>
 */
@ConformsTo("Les composants d'IHM doivent \ufffdtre r\ufffdutilisable.")
public class ModelCreationWidget
   extends Composite
   implements IModelCreationWidget {

	/**
	 * Constructor.
	 * 
	 * @param parent composite parent.
	 * @param protocol initial protocol.
	 * @param initialValues initial values.
	 */
	public ModelCreationWidget(final Composite parent, final String protocol,
	      final Map<ISpecificModelCreationWidgetFactory, String> initialValues) {
		super(parent, SWT.NONE);

		final GridLayout gridLayout = new GridLayout(1, true);
		this.setLayout(gridLayout);
		final GridData data = new GridData(SWT.BEGINNING, SWT.CENTER, true, false);
		final Rectangle bounds = getDisplay().getBounds();
		data.minimumWidth = bounds.height / DIALOG_RATIO;
		data.widthHint = bounds.width / DIALOG_RATIO;

		// Tabs are created in the order the registry returns its factories, so tab index i and
		// widgets.get(i) belong to the same factory.
		final ModelManagerWidgetFactoryRegistry tabFactories = ModelManagerWidgetFactoryRegistry.DEFAULT;

		this.tabFolder = new TabFolder(this, SWT.NONE);
		this.menuMgr = initMenuManager();
		for (final ISpecificModelCreationWidgetFactory factory : tabFactories.getCreationWFactories()) {
			final TabItem tabItem = new TabItem(this.tabFolder, SWT.NONE);
			tabItem.setText(factory.getLabel());
			tabItem.setToolTipText(factory.getDescription());
			// A factory missing from initialValues gets null as its initial value, because Map.get
			// returns null for absent keys.
			final ISpecificModelCreationWidget widget = factory.createWidget(this.tabFolder, this.menuMgr,
			      initialValues.get(factory));
			final Control control = widget.getControl();
			tabItem.setControl(control);
			this.widgets.add(widget);
		}
		this.selectionListener = new SelectionListener() {

			@Override
			public void widgetSelected(final SelectionEvent event) {
				final Object item = event.item;
				if (item instanceof TabItem) {
					final TabItem tab = (TabItem) item;
					final Control control = tab.getControl();
					// Switching tabs makes the new tab's widget fire its listeners, so observers
					// registered through addListener re-read state such as the URI of the tab that
					// is now visible.
					final ISpecificModelCreationWidget widget = (ISpecificModelCreationWidget) control;
					widget.notifyListeners();
				}
			}

			@Override
			public void widgetDefaultSelected(final SelectionEvent event) {
			}
		};
		this.tabFolder.addSelectionListener(this.selectionListener);
		// With a null protocol the folder keeps its default selection.
		if (protocol != null) {
			selectConnector(protocol);
		}
	}

	private static MenuManager initMenuManager() {
		// The popup menu is identified by this class's name, and its additions group marker gives
		// contributions a place to attach.
		final MenuManager menuMgr = new MenuManager("#PopUp", ModelCreationWidget.class.getName());
		menuMgr.add(new GroupMarker(IWorkbenchActionConstants.MB_ADDITIONS));
		return menuMgr;
	}

	@Override
	public void dispose() {
		// The listener is removed before the folder is disposed, so disposal events cannot reach a
		// listener that would cast controls of a folder being torn down.
		this.tabFolder.removeSelectionListener(this.selectionListener);
		this.tabFolder.dispose();
		for (final ISpecificModelCreationWidget widget : this.widgets) {
			widget.getControl().dispose();
		}
		super.dispose();
	}

	@Override
	public ISpecificModelCreationWidget selectConnector(final String connectorName) {
		TabItem item = null;
		for (final TabItem candidateItem : this.tabFolder.getItems()) {
			// Matching is an exact, case-sensitive comparison with the tab label, that is, with
			// the factory's getLabel().
			if (candidateItem.getText().equals(connectorName)) {
				item = candidateItem;
				break;
			}
		}
		// An unknown connector name quietly falls back to the first tab instead of failing. For
		// example, with tabs [File, Database] and name "Web", the File tab is selected and
		// returned.
		if (item == null) {
			this.tabFolder.setSelection(0);
			item = this.tabFolder.getSelection()[0];
		} else {
			this.tabFolder.setSelection(item);
		}
		final ISpecificModelCreationWidget result = (ISpecificModelCreationWidget) item.getControl();
		// The chosen tab widget is wrapped with this widget's Display before being returned.
		return new SynchronizedSpecificModelCreationWidget(result, getDisplay());
	}

	@Override
	public Object getAdapter(final Class adapter) {
		Object result = null;
		// Returns this widget when the requested type is one that this class implements or
		// extends, and null for any other type.
		if (adapter.isInstance(this)) {
			result = this;
		}
		return result;
	}

	public MenuManager getMenuManager() {
		return this.menuMgr;
	}

	/**
	 * @return the uri
	 */
	@Override
	public String getURI() {
		final TabItem item = this.tabFolder.getItem(this.tabFolder.getSelectionIndex());
		final Control control = item.getControl();
		String result = null;
		// Returns null when the selected tab's control is not a creation widget.
		if (control instanceof ISpecificModelCreationWidget) {
			final ISpecificModelCreationWidget tabWidget = (ISpecificModelCreationWidget) control;
			result = tabWidget.getURI();
		}
		return result;
	}

	@Override
	public void setUri(final String uri) {
		// The same URI is pushed into every tab, not only the visible one.
		for (final ISpecificModelCreationWidget widget : this.widgets) {
			widget.setUri(uri);
		}
	}

	@Override
	public void addListener(final Runnable runnable) {
		// The runnable is registered on every tab, so it can fire whichever tab is active.
		for (final ISpecificModelCreationWidget widget : this.widgets) {
			widget.addListener(runnable);
		}
	}

	@Override
	public void removeListener(final Runnable runnable) {
		for (final ISpecificModelCreationWidget widget : this.widgets) {
			widget.removeListener(runnable);
		}
	}

	private static final int DIALOG_RATIO = 4;

	private final TabFolder tabFolder;

	private final List<ISpecificModelCreationWidget> widgets = new ArrayList<>();

	private final MenuManager menuMgr;

	private final SelectionListener selectionListener;

}
