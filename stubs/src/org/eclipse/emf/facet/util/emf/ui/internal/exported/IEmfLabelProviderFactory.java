/*
 * Stand-in for the EMF Facet label provider factory of the same name, which no package registry
 * serves. Only the member the ITM-Factory plug-ins call: createLabelProvider gives the text of an
 * EObject (its class name, then its "name" attribute when it has one), of a resource (its URI) and
 * of any other object (its string form), and the workbench's shared element and file icons.
 */
package org.eclipse.emf.facet.util.emf.ui.internal.exported;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.jface.viewers.ILabelProvider;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.swt.graphics.Image;
import org.eclipse.ui.ISharedImages;
import org.eclipse.ui.PlatformUI;

public interface IEmfLabelProviderFactory {

	IEmfLabelProviderFactory DEFAULT = new IEmfLabelProviderFactory() {

		@Override
		public ILabelProvider createLabelProvider() {
			return new LabelProvider() {

				@Override
				public String getText(final Object element) {
					final String result;
					if (element instanceof EObject) {
						final EObject eObject = (EObject) element;
						final EStructuralFeature nameFeature = eObject.eClass().getEStructuralFeature("name"); //$NON-NLS-1$
						final Object name = nameFeature == null ? null : eObject.eGet(nameFeature);
						result = name == null ? eObject.eClass().getName() : eObject.eClass().getName() + " " + name; //$NON-NLS-1$
					} else if (element instanceof Resource) {
						result = String.valueOf(((Resource) element).getURI());
					} else {
						result = super.getText(element);
					}
					return result;
				}

				@Override
				public Image getImage(final Object element) {
					Image result = null;
					if (element instanceof EObject) {
						result = PlatformUI.getWorkbench().getSharedImages().getImage(ISharedImages.IMG_OBJ_ELEMENT);
					} else if (element instanceof Resource) {
						result = PlatformUI.getWorkbench().getSharedImages().getImage(ISharedImages.IMG_OBJ_FILE);
					}
					return result;
				}
			};
		}
	};

	/** @return a new label provider for EMF objects and resources */
	ILabelProvider createLabelProvider();
}
