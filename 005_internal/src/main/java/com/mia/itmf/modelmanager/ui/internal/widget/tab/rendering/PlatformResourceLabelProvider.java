/*
 * Labels the entries of a workspace-browsing tree. Pair elements from
 * PlatformResourceContentProvider show as folders named by their path's last segment, and IProject
 * elements show the workbench project icon. Platform-resource URIs show their decoded file name
 * and the editor icon for that file. To find the icon, the URI is resolved against the workspace
 * root so that a content type can refine the choice, with the bare name used when no member
 * exists. Everything else goes to ModelManagerLabelProvider.
 */
package com.mia.itmf.modelmanager.ui.internal.widget.tab.rendering;

import com.mia.itmf.modelmanager.ui.internal.Activator;
import com.mia.itmf.modelmanager.ui.internal.widget.ModelManagerLabelProvider;
import com.mia.itmf.modelmanager.ui.internal.widget.tab.PlatformResourceContentProvider;

import java.io.IOException;
import java.net.URLDecoder;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.IWorkspaceRoot;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.Path;
import org.eclipse.core.runtime.content.IContentType;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.facet.util.core.Logger;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.swt.graphics.Image;
import org.eclipse.ui.IEditorRegistry;
import org.eclipse.ui.ISharedImages;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.ide.IDE;

/**
 * A label provider for platform resources URI.
 */
public class PlatformResourceLabelProvider extends ModelManagerLabelProvider {

	@Override
	public String getText(final Object element) {
		String text = null;
		if (element instanceof PlatformResourceContentProvider.Pair) {
			final PlatformResourceContentProvider.Pair pair = (PlatformResourceContentProvider.Pair) element;
			// Only the pair's second element is rendered: an IPath gives its last segment, so
			// "src/models" becomes "models", and anything else is labelled as the wrapped element
			// itself would be.
			final Object realElement = pair.getSecond();
			if (realElement instanceof IPath) {
				text = ((IPath) realElement).lastSegment();
			} else {
				text = super.getText(realElement);
			}
		} else {
			text = super.getText(element);
		}
		return text;
	}

	@Override
	protected String getTextForUriElement(final URI uri, final String root) {
		// The root argument is ignored; the label is the URI's last segment, percent-decoded, so
		// "my%20model.ecore" becomes "my model.ecore".
		String text = uri.lastSegment();
		try {
			text = URLDecoder.decode(text, "UTF-8"); //$NON-NLS-1$
		} catch (final IOException ex) {
			Logger.logWarning(ex, Activator.getDefault());
		}
		return text;
	}

	@Override
	public Image getImage(final Object element) {
		Image result = null;
		final IWorkbench workbench = PlatformUI.getWorkbench();
		if (element instanceof URI) {
			final URI uri = (URI) element;
			final String path = uri.toPlatformString(true);
			if (uri.isPlatformResource()) {
				final Path workspacePath = new Path(path);
				final IWorkspaceRoot wsRoot = ResourcesPlugin.getWorkspace()
						.getRoot();
				// findMember returns null when nothing exists at that workspace path.
				final IResource wsResource = wsRoot.findMember(workspacePath);
				final IFile file = (IFile) wsResource;
				final IEditorRegistry editorRegistry = workbench
						.getEditorRegistry();
				if (file == null) {
					// no such resource in the workspace: pick the image by name only
					final ImageDescriptor imageDescriptor = editorRegistry
							.getImageDescriptor(workspacePath.lastSegment());
					result = getCachedImage(imageDescriptor);
				} else {
					// Passing the content type along with the name lets the registry choose an
					// icon from the file's content as well as its name.
					final IContentType contentType = IDE.getContentType(file);
					final ImageDescriptor imageDescriptor = editorRegistry
							.getImageDescriptor(file.getName(), contentType);
					result = getCachedImage(imageDescriptor);
				}
			}
		} else if (element instanceof IProject) {
			result = workbench.getSharedImages().getImage(
					IDE.SharedImages.IMG_OBJ_PROJECT);
		} else if (element instanceof PlatformResourceContentProvider.Pair) {
			// Every Pair gets the folder icon, whatever element it wraps.
			result = workbench.getSharedImages().getImage(
					ISharedImages.IMG_OBJ_FOLDER);
		} else {
			result = super.getImage(element);
		}
		return result;
	}
}
