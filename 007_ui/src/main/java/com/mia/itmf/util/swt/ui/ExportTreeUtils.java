/*
 * Turns the visible part of an SWT Tree into plain text with a depth-first walk. Each item gives
 * one line, preceded by one tab per level of depth. The walk enters an item's children only when
 * that item is expanded.
 */
package com.mia.itmf.util.swt.ui;

import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeItem;

public final class ExportTreeUtils {
	private static final String INDENT = "\t"; //$NON-NLS-1$
	private static final String NEW_LINE = "\n"; //$NON-NLS-1$

	private ExportTreeUtils() {
	}

	/**
	 * @return the text of the tree's visible items, one per line, indented by
	 *         depth
	 */
	public static String exportVisibleTreeToString(final Tree pTree) {
		final StringBuilder result = new StringBuilder();
		// The walk starts at depth 0 with the root items. An empty tree gives the empty string.
		exportItems(pTree.getItems(), 0, result);
		return result.toString();
	}

	private static void exportItems(final TreeItem[] pItems, final int pDepth,
			final StringBuilder pResult) {
		for (final TreeItem item : pItems) {
			for (int i = 0; i < pDepth; i++) {
				pResult.append(INDENT);
			}
			pResult.append(item.getText()).append(NEW_LINE);
			// The children of a collapsed item are skipped, even when it has some. For example,
			// root A expanded with child B, then collapsed C with child D, gives "A\n\tB\nC\n".
			if (item.getExpanded()) {
				exportItems(item.getItems(), pDepth + 1, pResult);
			}
		}
	}
}
