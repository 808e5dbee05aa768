/*
 * Creates tabs for "tmp:/" models and shares one TmpLabelProvider across them. URIs are matched by
 * a plain string prefix, which is the same constant that TmpModelManagerWidget returns as its
 * protocol and label.
 */
package com.mia.itmf.modelmanager.ui.internal.widget.tab;

import com.mia.itmf.modelmanager.core.ModelManagerConstants;
import com.mia.itmf.modelmanager.ui.internal.exported.widget.IModelManagerTabWidgetFactory;
import com.mia.itmf.modelmanager.ui.internal.exported.widget.ITabModelManagerWidget;
import com.mia.itmf.modelmanager.ui.internal.widget.creation.Messages;
import com.mia.itmf.modelmanager.ui.internal.widget.tab.rendering.TmpLabelProvider;

import org.eclipse.emf.common.util.URI;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.viewers.ILabelProvider;
import org.eclipse.swt.widgets.Composite;

public class TmpWidgetFactory implements IModelManagerTabWidgetFactory {

	private final ILabelProvider labelProvider = new TmpLabelProvider();

	public ITabModelManagerWidget createWidget(Composite parent, MenuManager menuManager) {
		return new TmpModelManagerWidget(parent, menuManager, labelProvider);
	}

	public String getLabel() {
		return TmpModelManagerWidget.getManagedProtocol();
	}

	public boolean isApplicableFor(URI uri) {
		return uri.toString().startsWith(ModelManagerConstants.TMP_PROTOCOL);
	}

	public ILabelProvider getLabelProvider() {
		return labelProvider;
	}

	public String getDescription() {
		return Messages.TmpWidgetFactory_Description;
	}

}
