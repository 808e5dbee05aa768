/*
 * Implements IChooseInListWidget by creating a ChooseInListWidgetFactoryComposite and forwarding
 * every data and listener call to it. That composite holds all of the state.
 */
package com.mia.itmf.util.jface.ui.internal;

import com.mia.itmf.util.jface.ui.IChooseInListWidget;
import com.mia.itmf.util.jface.ui.IDoubleClickListener;
import com.mia.itmf.util.jface.ui.ISelectionListener;

import org.eclipse.jface.viewers.ILabelProvider;
import org.eclipse.swt.widgets.Composite;

public class ChooseInListWidget<T> implements IChooseInListWidget<T> {
	private final ChooseInListWidgetFactoryComposite<T> composite;
	
	
	/**
	 * Package-private, so instances are built only inside this package, as
	 * ChooseInListWidgetFactory does.
	 */
	ChooseInListWidget(Composite pFrame,Class<? extends T> pClazz,ILabelProvider pLabelProvider){
		composite=new ChooseInListWidgetFactoryComposite<T>(pFrame,pClazz,pLabelProvider);
	}
	
	public void setVariableData(T[] pValues){
		composite.setInput(pValues);
	}

	@Override
	public Object getAdapter(Class pAdapterType) {
		Object result=null;
		if (pAdapterType.isInstance(this)){
			result=this;
		}
		else if (pAdapterType.isInstance(composite)){
			result=composite;
		}
		return result;
	}

	@Override
	public T getChoosenData() {
		return composite.getChoosenData();
	}

	@Override
	public void addDoubleClickListener(IDoubleClickListener<T> pListener) {
		composite.addDoubleClickListener(pListener);
	}

	@Override
	public void removeDoubleClickListener(IDoubleClickListener<T> pListener) {
		composite.removeDoubleClickListener(pListener);
	}


	@Override
	public void addSelectionListener(ISelectionListener<T> pListener) {
		composite.addSelectionListener(pListener);
	}


	@Override
	public void removeSelectionListener(ISelectionListener<T> pListener) {
		composite.removeSelectionListener(pListener);
	}
	
	
	
}
