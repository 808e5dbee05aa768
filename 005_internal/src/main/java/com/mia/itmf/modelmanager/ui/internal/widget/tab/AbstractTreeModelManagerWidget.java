/*
 * Base of the tab widgets that show the models of one connector in a tree. The widget is its own
 * control: a composite filled by one TreeViewer whose input the subclasses set to the default
 * model manager. The tree carries the model manager view's context menu, opens a model on
 * double-click and is refreshed each time the model manager reports a change.
 */
package com.mia.itmf.modelmanager.ui.internal.widget.tab;

import com.mia.itmf.modelmanager.core.IModelManager;
import com.mia.itmf.modelmanager.core.IModelManagerFactory;
import com.mia.itmf.modelmanager.core.IModelManagerListener;
import com.mia.itmf.modelmanager.ui.internal.exported.widget.ITabModelManagerWidget;
import com.mia.itmf.modelmanager.ui.internal.view.ModelManagerViewDoubleClickListener;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.emf.common.util.URI;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.viewers.ILabelProvider;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.ISelectionProvider;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.ITreeContentProvider;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.TreePath;
import org.eclipse.jface.viewers.TreeSelection;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.viewers.ViewerFilter;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;

/**
 * A model manager tab showing its models in a {@link TreeViewer}.
 */
public abstract class AbstractTreeModelManagerWidget extends Composite implements ITabModelManagerWidget,
		ISelectionProvider {

	private final TreeViewer tree;

	private final IModelManager modelManager;

	private final IModelManagerListener modelManagerListener;

	/**
	 * Keeps the models loaded in the model manager, and the elements holding one of them.
	 */
	private final ViewerFilter loadedFilter = new ViewerFilter() {

		@Override
		public boolean select(final Viewer viewer, final Object parentElement, final Object element) {
			return holdsLoadedResource(element);
		}
	};

	/**
	 * Constructor.
	 * 
	 * @param parent the parent composite
	 * @param menuManager the context menu of the tree
	 * @param labelProvider the label provider of the tree
	 */
	public AbstractTreeModelManagerWidget(final Composite parent, final MenuManager menuManager,
			final ILabelProvider labelProvider) {
		super(parent, SWT.NONE);
		this.setLayout(new FillLayout());
		this.modelManager = IModelManagerFactory.DEFAULT.getOrCreateModelManager();
		this.tree = new TreeViewer(this, SWT.MULTI | SWT.H_SCROLL | SWT.V_SCROLL);
		this.tree.setLabelProvider(labelProvider);
		this.tree.getControl().setMenu(menuManager.createContextMenu(this.tree.getControl()));
		this.tree.addDoubleClickListener(new ModelManagerViewDoubleClickListener(this.modelManager));

		this.modelManagerListener = new IModelManagerListener() {

			@Override
			public void modelManagerHasChanged() {
				if (!isDisposed()) {
					getDisplay().asyncExec(new Runnable() {

						@Override
						public void run() {
							if (!AbstractTreeModelManagerWidget.this.tree.getControl().isDisposed()) {
								AbstractTreeModelManagerWidget.this.tree.refresh();
							}
						}
					});
				}
			}
		};
		this.modelManager.addListener(this.modelManagerListener);
	}

	/**
	 * @return the tree viewer of this tab
	 */
	public TreeViewer getTree() {
		return this.tree;
	}

	/**
	 * @return the model manager shown by this tab
	 */
	public IModelManager getModelManger() {
		return this.modelManager;
	}

	@Override
	public void dispose() {
		this.modelManager.removeListener(this.modelManagerListener);
		super.dispose();
	}

	/**
	 * @return the URIs shown by the content provider of the tree, whatever the filters
	 */
	public List<URI> getURIs() {
		final List<URI> result = new ArrayList<URI>();
		final ITreeContentProvider contentProvider = (ITreeContentProvider) this.tree.getContentProvider();
		collectURIs(contentProvider, contentProvider.getElements(this.tree.getInput()), result);
		return result;
	}

	private static void collectURIs(final ITreeContentProvider contentProvider, final Object[] elements,
			final List<URI> result) {
		for (final Object element : elements) {
			if (element instanceof URI) {
				result.add((URI) element);
			} else {
				collectURIs(contentProvider, contentProvider.getChildren(element), result);
			}
		}
	}

	private boolean holdsLoadedResource(final Object element) {
		boolean result = false;
		if (element instanceof URI) {
			result = this.modelManager.getLoadedResource((URI) element) != null;
		} else {
			final ITreeContentProvider contentProvider = (ITreeContentProvider) this.tree.getContentProvider();
			for (final Object child : contentProvider.getChildren(element)) {
				if (holdsLoadedResource(child)) {
					result = true;
					break;
				}
			}
		}
		return result;
	}

	@Override
	public Control getControl() {
		return this;
	}

	@Override
	public URI getSelectedURI() {
		URI result = null;
		final IStructuredSelection selection = (IStructuredSelection) this.tree.getSelection();
		for (final Object element : selection.toArray()) {
			if (element instanceof URI) {
				result = (URI) element;
				break;
			}
		}
		return result;
	}

	@Override
	public void select(final URI uri) {
		select(new URI[] { uri });
	}

	@Override
	public void select(final URI[] uris) {
		setSelection(new StructuredSelection(uris));
	}

	@Override
	public <T> T adapt(final Class<T> adapterType) {
		T result = null;
		if (adapterType.isInstance(this.tree)) {
			result = adapterType.cast(this.tree);
		} else if (adapterType.isInstance(this.tree.getControl())) {
			result = adapterType.cast(this.tree.getControl());
		} else if (adapterType.isInstance(this)) {
			result = adapterType.cast(this);
		}
		return result;
	}

	@Override
	public void filterLoadedResources(final boolean filterLoadedResources) {
		if (filterLoadedResources) {
			this.tree.addFilter(this.loadedFilter);
		} else {
			this.tree.removeFilter(this.loadedFilter);
		}
	}

	@Override
	public void addSelectionChangedListener(final ISelectionChangedListener listener) {
		this.tree.addSelectionChangedListener(listener);
	}

	@Override
	public void removeSelectionChangedListener(final ISelectionChangedListener listener) {
		this.tree.removeSelectionChangedListener(listener);
	}

	@Override
	public ISelection getSelection() {
		return this.tree.getSelection();
	}

	/**
	 * Selects the given elements and shows them; a structured selection of {@link TreePath}s
	 * selects those paths.
	 */
	@Override
	public void setSelection(final ISelection selection) {
		ISelection newSelection = selection;
		if (selection instanceof IStructuredSelection && !(selection instanceof TreeSelection)) {
			final Object[] elements = ((IStructuredSelection) selection).toArray();
			final List<TreePath> paths = new ArrayList<TreePath>();
			for (final Object element : elements) {
				if (element instanceof TreePath) {
					paths.add((TreePath) element);
				}
			}
			if (elements.length > 0 && paths.size() == elements.length) {
				newSelection = new TreeSelection(paths.toArray(new TreePath[paths.size()]));
			}
		}
		this.tree.setSelection(newSelection, true);
	}
}
