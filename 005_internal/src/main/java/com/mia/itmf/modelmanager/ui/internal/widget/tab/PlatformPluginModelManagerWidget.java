/*
 * Tab widget for "platform:/plugin" models. It installs a PlatformPluginContentProvider and then
 * sets the model manager as the tree's input.
 */
package com.mia.itmf.modelmanager.ui.internal.widget.tab;

import com.mia.itmf.modelmanager.core.ModelManagerConstants;
import com.mia.itmf.modelmanager.ui.internal.exported.widget.testapi.IUrisProvider;

import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.viewers.IContentProvider;
import org.eclipse.jface.viewers.ILabelProvider;
import org.eclipse.swt.widgets.Composite;

public class PlatformPluginModelManagerWidget extends AbstractTreeModelManagerWidget implements IUrisProvider {

	public PlatformPluginModelManagerWidget(final Composite parent, final MenuManager menuManager,
			final ILabelProvider labelProvider) {
		super(parent, menuManager, labelProvider);
		final IContentProvider contentProvider = new PlatformPluginContentProvider();
		this.getTree().setContentProvider(contentProvider);

		this.getTree().setInput(this.getModelManger());
	}

	/**
	 * Also serves as the protocol key that the content provider passes to getConnector, and as the
	 * factory's tab label.
	 */
	public static String getManagedProtocol() {
		return ModelManagerConstants.PLG_PROTOCOL;
	}

}
