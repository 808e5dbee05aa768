/*
 * Creates platform plugin tabs and shares one PlatformPluginLabelProvider across them. The tab's
 * label is the managed protocol string. A URI is accepted when EMF reports it as a platform plugin
 * URI.
 */
package com.mia.itmf.modelmanager.ui.internal.widget.tab;

import com.mia.itmf.modelmanager.ui.internal.exported.widget.IModelManagerTabWidgetFactory;
import com.mia.itmf.modelmanager.ui.internal.exported.widget.ITabModelManagerWidget;
import com.mia.itmf.modelmanager.ui.internal.widget.creation.Messages;
import com.mia.itmf.modelmanager.ui.internal.widget.tab.rendering.PlatformPluginLabelProvider;

import org.eclipse.emf.common.util.URI;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.viewers.ILabelProvider;
import org.eclipse.swt.widgets.Composite;

public class PlatformPluginWidgetFactory implements IModelManagerTabWidgetFactory {

	private final ILabelProvider labelProvider = new PlatformPluginLabelProvider();

	public ITabModelManagerWidget createWidget(final Composite parent, final MenuManager menuManager) {
		return new PlatformPluginModelManagerWidget(parent, menuManager, labelProvider);
	}

	public String getLabel() {
		return PlatformPluginModelManagerWidget.getManagedProtocol();
	}

	public boolean isApplicableFor(final URI uri) {
		return uri.isPlatformPlugin();
	}

	public ILabelProvider getLabelProvider() {
		return labelProvider;
	}

	public String getDescription() {
		return Messages.PlatformPluginWidgetFactory_Description;
	}

}
