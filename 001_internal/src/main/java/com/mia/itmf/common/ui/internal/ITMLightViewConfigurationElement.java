package com.mia.itmf.common.ui.internal;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IExtension;
import org.eclipse.core.runtime.IExtensionPoint;
import org.eclipse.core.runtime.IExtensionRegistry;
import org.eclipse.core.runtime.Platform;

/**
 * Simplified view to store specific menu manage in extension point.
 */
public final class ITMLightViewConfigurationElement {

	private String viewId;

	private String categoryName;

	private String weight;

	public String getViewId() {
		return this.viewId;
	}

	public void setViewId(final String viewId) {
		this.viewId = viewId;
	}

	public String getCategoryName() {
		return this.categoryName;
	}

	public void setCategoryName(final String categoryName) {
		this.categoryName = categoryName;
	}

	public String getWeight() {
		return this.weight;
	}

	public void setWeight(final String weight) {
		this.weight = weight;
	}

	private static final Comparator<ITMLightViewConfigurationElement> COMPARATOR = new Comparator<ITMLightViewConfigurationElement>() {

		public int compare(final ITMLightViewConfigurationElement cfgElt1, final ITMLightViewConfigurationElement cfgElt2) {
			// Weights are compared as whole numbers, so "9" sorts before "10"; a view with no weight
			// attribute or a weight that is not a number makes this throw.
			return Integer.valueOf(cfgElt1.getWeight()).compareTo(Integer.valueOf(cfgElt2.getWeight()));
		}
	};

	/**
	 * Get comparator.
	 * 
	 * @return Comparator
	 */
	public static Comparator<ITMLightViewConfigurationElement> getComparator() {
		return COMPARATOR;
	}

	/**
	 * Check if view accept multiple item
	 * 
	 * @param viewId
	 *            : the current view
	 * @return true if view accept multiple item, false in other case
	 */

	public static boolean isMultipleView(final String viewId) {

		// The extension registry is scanned on every call, so a lookup in a loop scans it once per
		// view.
		final List<String> multipleViews = new ArrayList<String>();
		final IExtensionRegistry registry = Platform.getExtensionRegistry();
		final IExtensionPoint viewsExtPt = registry.getExtensionPoint("org.eclipse.ui.views");
		if (viewsExtPt != null) {
			for (final IExtension ext : viewsExtPt.getExtensions()) {
				for (final IConfigurationElement cfgElt : ext.getConfigurationElements()) {
					
					final String idView = cfgElt.getAttribute("id");
					final String multiple = cfgElt.getAttribute("allowMultiple"); //$NON-NLS-1$
					// Only the exact lowercase string "true" counts; a view with no allowMultiple
					// attribute is treated as single.
					if (multiple != null) {
						if (multiple.equals("true")) { //$NON-NLS-1$
							multipleViews.add(idView);
						}
					}
				}
			}
		}
		// A null viewId matches only a view declared without an id.
		return multipleViews.contains(viewId);
	}
}
