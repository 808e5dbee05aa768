/*
 * Builds resource field widgets and hands callers a synchronized wrapper tied to the default
 * display, never the raw widget, so its calls go through that wrapper.
 */
package com.mia.itmf.modelmanager.ui.internal.widget;

import com.mia.itmf.modelmanager.ui.internal.exported.widget.IResourceFieldWidget;
import com.mia.itmf.modelmanager.ui.internal.exported.widget.IResourceFieldWidgetFactory;
import com.mia.itmf.modelmanager.ui.internal.sync.generated.SynchronizedResourceFieldWidget;

import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;

public class ResourceFieldWidgetFactory implements IResourceFieldWidgetFactory {

	public IResourceFieldWidget createIResourceFieldWidget(
			final Composite parent) {
		return new SynchronizedResourceFieldWidget(
				new ResourceFieldWidget(parent), Display.getDefault());
	}
}
