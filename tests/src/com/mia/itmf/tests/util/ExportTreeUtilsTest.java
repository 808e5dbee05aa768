/*
 * Checks that ExportTreeUtils writes a TreeViewer's labels as text, one line per item with one tab
 * per depth level. It can export only the visible items or the whole tree, and exporting the whole
 * tree must leave the expansion state as it was. The content comes from the CHILDREN map, a
 * two-level tree under root, through an inline content provider.
 */
package com.mia.itmf.tests.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.mia.itmf.util.jface.ui.ExportTreeUtils;

import java.util.List;
import java.util.Map;

import org.eclipse.jface.viewers.ITreeContentProvider;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.widgets.Shell;
import org.junit.After;
import org.junit.Test;

/** Job 20: tree export to text, visible or whole tree. */
public class ExportTreeUtilsTest {

	/**
	 * Every element needs an entry, leaves included, because getChildren and hasChildren look each
	 * one up in the map.
	 */
	private static final Map<String, List<String>> CHILDREN = Map.of("root", List.of("a", "b"), //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
			"a", List.of("a1"), "b", List.of("b1"), "a1", List.of(), "b1", List.of()); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$ //$NON-NLS-6$

	private final Shell shell = new Shell();

	@After
	public void close() {
		shell.dispose();
	}

	@Test
	public void exportsVisibleItemsOrWholeTreeAndRestoresExpansion() {
		final TreeViewer viewer = new TreeViewer(shell);
		viewer.setContentProvider(new ITreeContentProvider() {
			@Override
			public Object[] getElements(final Object input) {
				return getChildren(input);
			}

			@Override
			public Object[] getChildren(final Object parent) {
				return CHILDREN.get(parent).toArray();
			}

			@Override
			public Object getParent(final Object element) {
				return null;
			}

			@Override
			public boolean hasChildren(final Object element) {
				return !CHILDREN.get(element).isEmpty();
			}
		});
		viewer.setLabelProvider(new LabelProvider());
		viewer.setInput("root"); //$NON-NLS-1$
		// Only a is expanded, so the visible export contains a1 but not b1: "a", tab "a1", "b".
		viewer.setExpandedElements("a"); //$NON-NLS-1$

		assertEquals("a\n\ta1\nb\n", ExportTreeUtils.exportVisibleTreeToString(viewer)); //$NON-NLS-1$
		assertEquals("a\n\ta1\nb\n\tb1\n", ExportTreeUtils.exportAllTreeToString(viewer, true)); //$NON-NLS-1$
		// The full export had to reach b1 under the collapsed b. Afterwards only a is still
		// expanded, and a second visible export gives the same text as the first.
		assertArrayEquals(new Object[] { "a" }, viewer.getExpandedElements()); //$NON-NLS-1$
		assertEquals("a\n\ta1\nb\n", ExportTreeUtils.exportVisibleTreeToString(viewer)); //$NON-NLS-1$
	}
}
