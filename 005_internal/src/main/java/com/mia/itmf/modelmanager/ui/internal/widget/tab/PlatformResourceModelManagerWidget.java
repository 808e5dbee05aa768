/*
 * Tab widget that shows platform resource models as a project and folder tree. The constructor
 * installs a PlatformResourceContentProvider and then sets the model manager as input, which
 * triggers the provider's first build. getURIs and setSelection both depend on that provider
 * staying installed.
 */
package com.mia.itmf.modelmanager.ui.internal.widget.tab;

import com.mia.itmf.modelmanager.core.ModelManagerConstants;
import com.mia.itmf.modelmanager.ui.internal.exported.widget.testapi.IUrisProvider;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.emf.common.util.URI;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.viewers.ILabelProvider;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.TreePath;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.widgets.Composite;

public class PlatformResourceModelManagerWidget extends AbstractTreeModelManagerWidget implements IUrisProvider {

	public PlatformResourceModelManagerWidget(Composite parent, MenuManager menuManager,
			ILabelProvider labelProvider) {
		super(parent, menuManager, labelProvider);
		final PlatformResourceContentProvider contentProvider = new PlatformResourceContentProvider();
		this.getTree().setContentProvider(contentProvider);

		this.getTree().setInput(this.getModelManger());
	}

	/**
	 * Also serves as the protocol key that the content provider passes to getConnector, and as the
	 * factory's tab label.
	 */
	public static String getManagedProtocol(){
		return ModelManagerConstants.RES_PROTOCOL;
	}
	
	@Override
	public List<URI> getURIs() {
		return ((PlatformResourceContentProvider) this.getTree().getContentProvider()).getURIs();
	}

	/**
	 * Expects an IStructuredSelection. Each URI is turned into a full TreePath and expanded before
	 * selecting, so a nested model that has not been shown yet can still be found. Other objects
	 * are kept as one-element paths.
	 */
	@Override
	public void setSelection(ISelection selection) {
		final IStructuredSelection newSelection = computePathSelection((IStructuredSelection) selection);

		for (Object object : newSelection.toList()) {
			this.getTree().expandToLevel(object, TreeViewer.ALL_LEVELS);
		}

		super.setSelection(newSelection);
	}

	private static IStructuredSelection computePathSelection(IStructuredSelection selection) {

		final List<TreePath> paths = new ArrayList<TreePath>();
		for (Object object : selection.toArray()) {
			paths.add(computePath(object));
		}

		return new StructuredSelection(paths);
	}

	private static TreePath computePath(Object object) {
		final TreePath treePath;
		if (object instanceof URI) {
			treePath = PlatformResourceContentProvider.computeTreePath((URI) object);
		} else {
			treePath = new TreePath(new Object[] {object});
		}

		return treePath;
	}

}
