/*
 * Creates platform resource tabs. One label provider is shared by every widget this factory makes.
 * The tab's label is the managed protocol string. A URI is accepted when EMF reports it as a
 * platform resource URI.
 */
package com.mia.itmf.modelmanager.ui.internal.widget.tab;

import com.mia.itmf.modelmanager.ui.internal.exported.widget.IModelManagerTabWidgetFactory;
import com.mia.itmf.modelmanager.ui.internal.exported.widget.ITabModelManagerWidget;
import com.mia.itmf.modelmanager.ui.internal.widget.creation.Messages;
import com.mia.itmf.modelmanager.ui.internal.widget.tab.rendering.PlatformResourceLabelProvider;

import org.eclipse.emf.common.util.URI;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.viewers.ILabelProvider;
import org.eclipse.swt.widgets.Composite;

public class PlatformResourceWidgetFactory implements IModelManagerTabWidgetFactory {

	private final ILabelProvider labelProvider = new PlatformResourceLabelProvider();

	public ITabModelManagerWidget createWidget(Composite parent, MenuManager menuManager) {
		return new PlatformResourceModelManagerWidget(parent, menuManager, labelProvider);
	}

	public String getLabel() {
		return PlatformResourceModelManagerWidget.getManagedProtocol();
	}

	public boolean isApplicableFor(URI uri) {
		return uri.isPlatformResource();
	}

	public ILabelProvider getLabelProvider() {
		return labelProvider;
	}

	public String getDescription() {
		return Messages.PlatformResourceWidgetFactory_Description;
	}

}
