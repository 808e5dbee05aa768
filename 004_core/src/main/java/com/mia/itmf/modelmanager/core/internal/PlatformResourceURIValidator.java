/*
 * Checks a platform:/resource URI as the target for a new model and returns null when it is
 * acceptable, or a message giving the reason. The checks run in order: scheme, non-empty path,
 * existing project, a path below the project, not a folder, and no existing resource at that
 * location.
 */
package com.mia.itmf.modelmanager.core.internal;

import com.mia.itmf.modelmanager.core.IURIValidator;

import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.IWorkspaceRoot;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.Path;
import org.eclipse.emf.common.util.URI;

public class PlatformResourceURIValidator implements IURIValidator {

	public String validate(URI uri) {
		String result = null;

		if (!uri.isPlatformResource()) {
			result = String
					.format(Messages.PlatformResourceURIValidator_InvalidPlatformResourceUri,
							uri.toString());
		} else if (uri.hasEmptyPath()) {
			result = String.format(
					Messages.PlatformResourceURIValidator_PathIsEmpty, uri
							.toString());
		} else {
			// For platform:/resource/Proj/m.uml the segments are resource, Proj and m.uml, so
			// segment 1 is the project name.
			final String projectName = uri.segment(1);
			final Path projectPath = new Path("/" + projectName);
			final IWorkspaceRoot wsRoot = ResourcesPlugin.getWorkspace()
					.getRoot();
			IResource wsResource = wsRoot.findMember(projectPath);
			if (wsResource == null) {
				result = String
						.format(Messages.PlatformResourceURIValidator_NoCorrespondingProjectInWorkspace,
								projectName);
			} else if (uri.segmentCount() <= 2) {
				// Only the project is named, as in platform:/resource/Proj, so there is no file to
				// create.
				result = Messages.PlatformResourceURIValidator_PathIsNotComplete;
			} else if (uri.segmentCount() > 2
					&& uri.segment(2).length() == 0) {
				// A trailing slash, as in platform:/resource/Proj/, leaves an empty third segment.
				result = Messages.PlatformResourceURIValidator_PathIsNotComplete;
			} else {
				final String path = uri.toPlatformString(true);
				final Path resourcePath = new Path(path);
				wsResource = wsRoot.findMember(resourcePath);
				if (wsResource instanceof IFolder) {
					result = Messages.PlatformResourceURIValidator_UriCorrespondingToFolder;
				} else if (wsResource != null) {
					// An existing file is refused; a missing resource leaves result null, which
					// means the URI is valid.
					if (wsResource.exists()) {
						result = Messages.PlatformResourceURIValidator_SameUriAlreadyExists;
					}
				}
			}
		}

		return result;
	}

}
