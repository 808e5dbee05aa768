/*
 * Builds a ChooseInListWidget and returns it wrapped in a SynchronizedChooseInListDialogWidget
 * bound to the default Display.
 */
package com.mia.itmf.util.jface.ui.internal;

import com.mia.itmf.util.jface.ui.IChooseInListWidget;
import com.mia.itmf.util.jface.ui.IChooseInListWidgetFactory;
import com.mia.itmf.util.jface.ui.internal.sync.generated.SynchronizedChooseInListDialogWidget;

import org.eclipse.jface.viewers.ILabelProvider;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;

public class ChooseInListWidgetFactory implements IChooseInListWidgetFactory {

	@Override
	public <T> IChooseInListWidget<T> createMyWidget(Composite pParent,
			ILabelProvider pLabelProvider, Class<? extends T> pDataClass) {
		ChooseInListWidget<T> widget=new ChooseInListWidget<T>(pParent,pDataClass,pLabelProvider);
		// Callers receive only the wrapper, never the raw widget.
		return new SynchronizedChooseInListDialogWidget<T>(widget, Display.getDefault());
	}
}
