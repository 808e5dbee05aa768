/*
 * Exports a JFace tree viewer's text by passing its underlying SWT tree to the SWT-level helper of
 * the same name; the "all" variant expands every node before exporting.
 */
package com.mia.itmf.util.jface.ui;

import org.eclipse.jface.viewers.TreeViewer;

public final class ExportTreeUtils {
	private ExportTreeUtils(){
	}
	
	public static String exportVisibleTreeToString(TreeViewer pTreeViewer) {
		return com.mia.itmf.util.swt.ui.ExportTreeUtils.exportVisibleTreeToString(pTreeViewer.getTree());
	}
	
	public static String exportAllTreeToString(TreeViewer pTreeViewer,boolean resetExpandedElts) {
		// The expansion state is saved before expandAll so it can be put back once the text has
		// been built.
		Object[] expandedElmts=pTreeViewer.getExpandedElements();
		pTreeViewer.expandAll();
		String result=com.mia.itmf.util.swt.ui.ExportTreeUtils.exportVisibleTreeToString(pTreeViewer.getTree());
		// When resetExpandedElts is false, the viewer stays fully expanded after the export.
		if (resetExpandedElts){
			pTreeViewer.setExpandedElements(expandedElmts);
		}
		return result;
	}
}
