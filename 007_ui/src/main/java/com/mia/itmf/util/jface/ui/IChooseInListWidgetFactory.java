/*
 * Factory for list-choosing widgets; DEFAULT is a ChooseInListWidgetFactory, which wraps each
 * widget it builds in a synchronized wrapper.
 */
package com.mia.itmf.util.jface.ui;

import com.mia.itmf.util.jface.ui.internal.ChooseInListWidgetFactory;

import org.eclipse.jface.viewers.ILabelProvider;
import org.eclipse.swt.widgets.Composite;

public interface IChooseInListWidgetFactory {
	IChooseInListWidgetFactory DEFAULT=new ChooseInListWidgetFactory();
	
	public <T> IChooseInListWidget<T> createMyWidget(Composite pParent,ILabelProvider pLabelProvider,Class<? extends T> pDataClass);
}
