/*
 * Creates resource field widgets under a parent composite; DEFAULT holds one shared
 * ResourceFieldWidgetFactory for callers without their own factory.
 */
package com.mia.itmf.modelmanager.ui.internal.exported.widget;

import com.mia.itmf.modelmanager.ui.internal.widget.ResourceFieldWidgetFactory;

import org.eclipse.swt.widgets.Composite;

public interface IResourceFieldWidgetFactory {

	public static final IResourceFieldWidgetFactory DEFAULT = new ResourceFieldWidgetFactory();

	IResourceFieldWidget createIResourceFieldWidget(final Composite parent);
}
