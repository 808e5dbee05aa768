/*
 * SWT composite with a caption label above a single-selection TreeViewer that is used as a flat
 * list over an input array. The viewer's JFace double-click and selection-change events are each
 * reduced to the first selected element, typed as T or null. That element is then forwarded to the
 * matching set of typed listeners, which callers fill through the add and remove methods.
 */
package com.mia.itmf.util.jface.ui.internal;

import com.mia.itmf.util.jface.ui.IDoubleClickListener;
import com.mia.itmf.util.jface.ui.ISelectionListener;

import java.util.HashSet;
import java.util.Set;

import org.eclipse.jface.viewers.DoubleClickEvent;
import org.eclipse.jface.viewers.IBaseLabelProvider;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.ITreeContentProvider;
import org.eclipse.jface.viewers.ITreeSelection;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;

public class ChooseInListWidgetFactoryComposite<T> extends Composite {
	private final TreeViewer lVariables;
	/**
	 * The listener sets are HashSets, so registering the same listener twice keeps only one entry,
	 * and the order in which listeners are notified is not defined.
	 */
	private final Set<IDoubleClickListener<T>> dblClkListeners=new HashSet<IDoubleClickListener<T>>();
	private final Set<ISelectionListener<T>> selectListeners=new HashSet<ISelectionListener<T>>();
	
	/**
	 * Runtime type used to filter event selections, so that listeners never receive an element of
	 * another class.
	 */
	private final Class<? extends T> clazz;
	

	ChooseInListWidgetFactoryComposite(Composite pFrame,Class<? extends T> pClazz,IBaseLabelProvider pLabelProvider) {
		super(pFrame, SWT.NONE);
		clazz=pClazz;
		this.setLayout(new GridLayout(1, false));
		Label lbl=new Label(this, SWT.NONE);
		lbl.setText(Messages.ChooseInListWidgetFactoryComposite_ChooseElementInList);
		// SWT.SINGLE keeps at most one element selected, which is why only the first element is
		// ever read.
		lVariables=new TreeViewer(this,SWT.SINGLE|SWT.V_SCROLL|SWT.BORDER);
		
		// Flat content: the input array is the list of elements, without children
		ITreeContentProvider contentProv=new ITreeContentProvider(){

			@Override
			public void dispose() {
			}

			@Override
			public void inputChanged(Viewer pViewer, Object pOldInput,
					Object pNewInput) {
			}

			@Override
			public Object[] getElements(Object pInputElement) {
				// The input must be an Object[]; setInput passes a T[], which satisfies this cast.
				return (Object[]) pInputElement;
			}

			@Override
			public Object[] getChildren(Object pParentElement) {
				return new Object[]{};
			}

			@Override
			public Object getParent(Object pElement) {
				return null;
			}

			@Override
			public boolean hasChildren(Object pElement) {
				return false;
			}
			
		};
		lVariables.setContentProvider(contentProv);
		lVariables.setLabelProvider(pLabelProvider);
		GridData treeData=new GridData( SWT.FILL, SWT.FILL, true, true);
		lVariables.getTree().setLayoutData(treeData);
		
		// The viewer listeners are attached after the providers are set, so events come from a
		// fully configured viewer.
		initListeners();
	}

	protected final Class<? extends T> getClazz() {
		return clazz;
	}
	
	private final void initListeners(){
		lVariables.addDoubleClickListener(new org.eclipse.jface.viewers.IDoubleClickListener(){
			@Override
			public void doubleClick(DoubleClickEvent pEvent) {
				T selection=getSelection(pEvent.getSelection());
				notifyDlbClickListeners(selection);
			}
		});
		
		lVariables.addSelectionChangedListener(new ISelectionChangedListener(){
			@Override
			public void selectionChanged(SelectionChangedEvent pEvent) {
				T selection=getSelection(pEvent.getSelection());
				notifySelectionListeners(selection);
			}
		});
	}
	
	
	/**
	 * Returns null when the selection is not structured, is empty, or holds an element that is not
	 * a clazz instance; for example, with clazz String and an Integer selected, the result is
	 * null.
	 */
	protected final T getSelection(ISelection pSelection){
		T result=null;
		if (pSelection instanceof IStructuredSelection){
			IStructuredSelection structSelection=(IStructuredSelection)pSelection;
			if (!structSelection.isEmpty()){
				Object selectedData=structSelection.getFirstElement();
				if (clazz.isInstance(selectedData)){
					result=clazz.cast(selectedData);
				}
			}
		}
		return result;
	}

	public void setInput(T[] pValues){
		lVariables.setInput(pValues);
	}
	
	/**
	 * Unlike getSelection, this does not check clazz; the cast is unchecked, and an empty
	 * selection gives null.
	 */
	public T getChoosenData(){
		ITreeSelection selection=(ITreeSelection)lVariables.getSelection();
		return (T) selection.getFirstElement();
	}	
	
	public void addDoubleClickListener(IDoubleClickListener<T> pListener){
		dblClkListeners.add(pListener);
	}
	
	public void removeDoubleClickListener(IDoubleClickListener<T> pListener){
		dblClkListeners.remove(pListener);
	}
	
	
	/**
	 * Listeners also receive null, for example when the double-clicked element fails the clazz
	 * check.
	 */
	protected final void notifyDlbClickListeners(T pObject){
		for (IDoubleClickListener<T> listener:dblClkListeners){
			listener.onDoubleClick(pObject);
		}		
	}

	public void addSelectionListener(ISelectionListener<T> pListener){
		selectListeners.add(pListener);
	}
	
	public void removeSelectionListener(ISelectionListener<T> pListener){
		selectListeners.remove(pListener);
	}
	
	
	/**
	 * Fired on every selection change, including when the selection is cleared, in which case the
	 * value passed is null.
	 */
	protected final void notifySelectionListeners(T pObject){
		for (ISelectionListener<T> listener:selectListeners){
			listener.onSelection(pObject);
		}		
	}

}
