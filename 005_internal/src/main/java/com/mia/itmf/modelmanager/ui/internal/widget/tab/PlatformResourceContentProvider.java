/*
 * Builds and serves a JFace tree of the models that the manager's "platform:/resource" connector
 * reports, grouped by workspace project and then by folder. Each call to init reads every URI and
 * fills one folder-path-to-children map per project. getChildren reads those maps and wraps
 * folders as (project, path) Pairs, keeping only folders that have some URI below them, and
 * records each returned child's parent for getParent. computeTreePath rebuilds the same Pair chain
 * for a single URI, so a viewer can find a model without expanding the tree first.
 */
package com.mia.itmf.modelmanager.ui.internal.widget.tab;

import com.mia.itmf.modelmanager.core.exception.ModelManagerException;
import com.mia.itmf.modelmanager.core.internal.exported.IInternalModelManager;
import com.mia.itmf.modelmanager.ui.internal.Activator;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Stack;
import java.util.WeakHashMap;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.Path;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.facet.util.core.Logger;
import org.eclipse.jface.viewers.ITreeContentProvider;
import org.eclipse.jface.viewers.TreePath;
import org.eclipse.jface.viewers.Viewer;

public class PlatformResourceContentProvider implements ITreeContentProvider {

	/**
	 * Stands for a folder node as (project, folder path), with equality by value, so that Pairs
	 * built again by getChildren or computeTreePath match the ones the viewer already holds.
	 */
	public static class Pair {

		private final Object first;

		private final Object second;

		public Pair(Object first, Object second) {
			this.first = first;
			this.second = second;
		}

		public Object getFirst() {
			return first;
		}

		public Object getSecond() {
			return second;
		}

		/**
		 * Computes 31*(31 + hash(first)) + hash(second), with 0 for a null part, so a Pair of two
		 * nulls hashes to 961.
		 */
		@Override
		public int hashCode() {
			int result = 1;

			result *= 31;
			if (first != null) {
				result += first.hashCode();
			}
			result *= 31;
			if (second != null) {
				result += second.hashCode();
			}

			return result;
		}

		@Override
		public boolean equals(Object obj) {
			boolean result = obj instanceof Pair;
			if (result) {
				final Pair other = (Pair) obj;
				// Two nulls count as equal; otherwise equality is delegated to first and second.
				result = (first == null && other.first == null || first != null
						&& first.equals(other.first))
						&& (second == null && other.second == null || second != null
								&& second.equals(other.second));
			}

			return result;
		}

		public static Pair valueOf(Object first, Object second) {
			return new Pair(first, second);
		}

	}

	private static final IPath ROOT = new Path("/");
	
	/**
	 * For each project, maps a folder path to the set of its direct children; each child is either
	 * a deeper IPath or, at the last segment, the model URI itself.
	 */
	private Map<IProject, Map<IPath, Collection<Object>>> uriByProject;
	/**
	 * Weak keys, and it is refilled only when getChildren runs, so getParent returns null for any
	 * element whose parent has not yet been expanded.
	 */
	private Map<Object, Object> childToParentMap;
	private Collection<URI> allUris;

	public void dispose() {
	}

	public void inputChanged(Viewer viewer, Object oldInput, Object newInput) {
		this.init(newInput);
	}

	/**
	 * Rebuilds every map from the input on each call, in addition to the rebuild in inputChanged.
	 */
	public Object[] getElements(Object inputElement) {
		this.init(inputElement);

		return uriByProject.keySet().toArray();
	}

	/**
	 * Any input that is not an IInternalModelManager, null included, leaves all three maps empty.
	 * A ModelManagerException is logged, and the URIs read before it stay in the maps.
	 */
	private void init(Object inputElement) {
		uriByProject = new HashMap<IProject, Map<IPath, Collection<Object>>>();
		allUris = new HashSet<URI>();
		childToParentMap = new WeakHashMap<Object, Object>();

		if (inputElement instanceof IInternalModelManager) {
			final IInternalModelManager modelManager = (IInternalModelManager) inputElement;
			List<URI> uris = null;
			try {
				final String managedProtocol = PlatformResourceModelManagerWidget.getManagedProtocol();
				uris = modelManager.getConnector(managedProtocol).getExistingModels();

				for (URI uri : uris) {

					allUris.add(uri);
					
					final IProject project = getProjetFromURI(uri);

					final Map<IPath, Collection<Object>> projectTree = getOrCreateProjectTree(project);

					IPath currentPath = ROOT;
					final String[] segments = uri.segments();
					// Segment 0 is "resource" and segment 1 is the project, so the walk starts at
					// index 2. For platform:/resource/p/a/b/m.x, ROOT gets /a, /a gets /a/b, and
					// /a/b gets the URI.
					for (int i = 2; i < segments.length; i++) {

						currentPath = processURIPathSegment(projectTree, currentPath, segments, i, uri);
					}
				}
			} catch (ModelManagerException e) {
				Logger.logError(e, Activator.getDefault());
			}
		}
	}

	/**
	 * Adds one segment to the tree under currentPath and returns the child path for the next step;
	 * only the last segment is added as the URI.
	 */
	private static IPath processURIPathSegment(Map<IPath, Collection<Object>> projectTree, IPath currentPath,
			String[] segments, int segmentIndex, URI uri) {
		final IPath childPath = currentPath.append(segments[segmentIndex]);

		Collection<Object> siblings = projectTree.get(currentPath);
		if (siblings == null) {
			siblings = new HashSet<Object>();
			projectTree.put(currentPath, siblings);
		}

		if (segmentIndex == segments.length - 1) {
			siblings.add(uri);
		} else {
			siblings.add(childPath);
		}

		return childPath;
	}

	private Map<IPath, Collection<Object>> getOrCreateProjectTree(IProject project) {
		Map<IPath, Collection<Object>> projectTree = uriByProject.get(project);
		if (projectTree == null) {
			projectTree = new HashMap<IPath, Collection<Object>>();
			projectTree.put(ROOT, new HashSet<Object>());
			uriByProject.put(project, projectTree);
		}
		return projectTree;
	}

	private static IProject getProjetFromURI(URI uri) {
		final String projectName = uri.segments()[1]; // 0 : resource, 1
															// projectname
		return ResourcesPlugin.getWorkspace()
				.getRoot().getProject(projectName);
	}

	/**
	 * Registers a URI as is; registers a folder path as a (parent, path) pair only if some URI lies below it.
	 */
	private void registerChildren(Object parent, Collection<Object> target, Object toRegister){
		if (toRegister instanceof URI){
			target.add(toRegister);
		}else{
			if (hasURI(parent, toRegister)){
				target.add(Pair.valueOf(parent, toRegister));
			}
		}
	}
	
	/**
	 * Project children come from the ROOT set and folder children from the Pair's path. Any other
	 * element yields an empty array. Every call also updates childToParentMap.
	 */
	public Object[] getChildren(Object parentElement) {
		final Collection<Object> result = new ArrayList<Object>();

		if (parentElement instanceof IProject) {
			final Map<IPath, Collection<Object>> folderTree = uriByProject.get(parentElement);

			for (Object child : folderTree.get(ROOT)) {
				this.registerChildren(parentElement, result, child);
			}

		} else if (parentElement instanceof Pair) {
			final Pair parent = (Pair) parentElement;
			final IProject project = (IProject) parent.getFirst();
			final IPath path = (IPath) parent.getSecond();

			final Map<IPath, Collection<Object>> folderTree = uriByProject.get(project);
			
			for (Object child : folderTree.get(path)) {
				// The project, not the Pair, is passed as parent, so nested folders become Pairs
				// of (project, path) as well.
				this.registerChildren(project, result, child);
			}
		}

		// registering result as children of parent element
		for (Object child : result) {
			childToParentMap.put(child, parentElement);
		}

		return result.toArray();
	}

	public Object getParent(Object element) {
		return childToParentMap.get(element);
	}

	/**
	 * Works by building the full child array, which also records parents as a side effect.
	 */
	public boolean hasChildren(Object element) {
		// TODO optimize me !
		if (getChildren(element).length > 0) {
			return true;
		}

		return false;
	}

	/**
	 * Searches depth-first with a stack and stops at the first URI found. A path with no entry in
	 * the tree gives false.
	 */
	private boolean hasURI(Object project, Object path) {
		final Map<IPath, Collection<Object>> projectTree = uriByProject.get(project);
		boolean result = false;
		final Stack<Object> stack = new Stack<Object>();
		Collection<Object> children = projectTree.get(path);

		if (children != null) {
			stack.addAll(children);

			while (!stack.isEmpty() && !result) {
				final Object object = stack.pop();

				if (object instanceof URI) {
					result = true;
				} else {
					children = projectTree.get(object);

					if (children != null) {
						stack.addAll(children);
					}
				}
			}
		}

		return result;
	}

	/**
	 * Returns a copy, so changes to the list do not reach allUris.
	 */
	public List<URI> getURIs() {
		return new ArrayList<URI>(allUris);
	}

	/**
	 * Mirrors the tree that getChildren builds: project, then one Pair per folder segment, then
	 * the URI as leaf. A URI with only two segments yields a path holding just the project.
	 */
	public static TreePath computeTreePath(URI uri) {
		final IProject project = getProjetFromURI(uri);
		TreePath treePath = new TreePath(new Object[] { project });

		IPath path = ROOT;
		final String[] segments = uri.segments();
		for (int i = 2; i < segments.length; i++) {

			if (i == segments.length - 1) {
				treePath = treePath.createChildPath(uri);
			} else {
				path = path.append(segments[i]);
				treePath = treePath.createChildPath(Pair.valueOf(project, path));
			}
		}

		return treePath;

	}
}
