package com.mia.itmf.modelmanager.ui.internal.widget;

import com.mia.itmf.modelmanager.core.IModelManager;
import com.mia.itmf.modelmanager.core.IModelManagerFactory;
import com.mia.itmf.modelmanager.ui.internal.exported.widget.IModelManagerTabWidgetFactory;

import java.util.HashMap;
import java.util.Map;

import org.eclipse.core.resources.IProject;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.facet.util.emf.ui.internal.exported.IEmfLabelProviderFactory;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.resource.JFaceResources;
import org.eclipse.jface.viewers.CellLabelProvider;
import org.eclipse.jface.viewers.ILabelProvider;
import org.eclipse.jface.viewers.ViewerCell;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.Image;
import org.osgi.framework.Bundle;

/**
 * LabelProvider to be used with the {@link ModelManagerWidget}.
 */
public class ModelManagerLabelProvider
   extends CellLabelProvider
   implements ILabelProvider {

	/**
	 * Constructor.
	 */
	public ModelManagerLabelProvider() {
		super();
	}

	@Override
	public String getText(final Object element) {
		String result;
		if (element instanceof IProject) {
			final IProject project = (IProject) element;
			result = project.getName();
		} else if (element instanceof Bundle) {
			final Bundle bundle = (Bundle) element;
			result = bundle.getSymbolicName();
		} else {
			result = this.labelProvider.getText(element);
		}
		if (element instanceof URI) {
			result = getTextForUriElement((URI) element, result);
		}
		return result;
	}

	/**
	 * Provide the display label for a resource URI. It will be called only when
	 * the element is an {@link URI}.
	 * 
	 * @param uri the URI to display.
	 * @param baseLabel the displayed label (before any post-processing).
	 * @return the final label.
	 */
	protected String getTextForUriElement(final URI uri, final String baseLabel) {
		return baseLabel;
	}

	@Override
	public Image getImage(final Object element) {
		Image result = null;
		if (element instanceof URI) {
			final URI uri = (URI) element;
			for (final IModelManagerTabWidgetFactory factory : ModelManagerWidgetFactoryRegistry.DEFAULT
			      .getFactories()) {
				if (factory.isApplicableFor(uri)) {
					if (factory.getLabelProvider() != null) {
						result = factory.getLabelProvider().getImage(element);
					}
				}
			}
		} else {
			result = this.labelProvider.getImage(element);
		}
		return result;
	}

	@Override
	public void update(final ViewerCell cell) {
		final Object element = cell.getElement();
		cell.setText(getText(element));
		cell.setFont(getFont(element));
		cell.setImage(getImage(element));
	}

	/**
	 * Provide a {@link Font} for the element.
	 * 
	 * @param element the element
	 * @return the {@link Font} for the element.
	 */
	protected Font getFont(final Object element) {
		Font result = JFaceResources.getDefaultFont();
		if (element instanceof URI) {
			final URI uri = (URI) element;
			final IModelManager modelManager = IModelManagerFactory.DEFAULT.getOrCreateModelManager();
			final Resource resource = modelManager.getLoadedResource(uri);
			if (resource != null) {
				result = JFaceResources.getFontRegistry().getBold(JFaceResources.DEFAULT_FONT);
			}
		}
		return result;
	}

	/**
	 * @param imageDescriptor the {@link ImageDescriptor}
	 * @return the cached {@link Image} that corresponds to the
	 *         {@link ImageDescriptor}
	 */
	protected Image getCachedImage(final ImageDescriptor imageDescriptor) {
		Image image = this.imageCache.get(imageDescriptor);
		if (image == null) {
			image = imageDescriptor.createImage();
			this.imageCache.put(imageDescriptor, image);
		}
		return image;
	}

	@Override
	public final void dispose() {
		for (final Image image : this.imageCache.values()) {
			image.dispose();
		}
		this.imageCache.clear();
		this.labelProvider.dispose();
		super.dispose();
	}

	private final ILabelProvider labelProvider = IEmfLabelProviderFactory.DEFAULT.createLabelProvider();

	private final Map<ImageDescriptor, Image> imageCache = new HashMap<ImageDescriptor, Image>();

}
