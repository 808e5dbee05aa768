/*
 * Tab widget for "tmp:/" models. It installs a TmpContentProvider and then sets the model manager
 * as the tree's input, so the provider receives its input once, at construction.
 */
package com.mia.itmf.modelmanager.ui.internal.widget.tab;

import com.mia.itmf.modelmanager.core.ModelManagerConstants;
import com.mia.itmf.modelmanager.ui.internal.exported.widget.testapi.IUrisProvider;

import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.viewers.IContentProvider;
import org.eclipse.jface.viewers.ILabelProvider;
import org.eclipse.swt.widgets.Composite;

public class TmpModelManagerWidget extends AbstractTreeModelManagerWidget implements IUrisProvider {

	public TmpModelManagerWidget(Composite parent, MenuManager menuManager, ILabelProvider labelProvider) {
		super(parent, menuManager, labelProvider);
		final IContentProvider contentProvider = new TmpContentProvider();
		this.getTree().setContentProvider(contentProvider);

		this.getTree().setInput(this.getModelManger());
	}
	
	public static String getManagedProtocol(){
		return ModelManagerConstants.TMP_PROTOCOL;
	}

}
