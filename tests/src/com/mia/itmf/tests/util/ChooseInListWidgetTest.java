/*
 * Checks that the choose-in-list widget reports a chosen element to its selection listeners, to
 * its double-click listeners and through getChoosenData. The test builds the widget on a fresh
 * shell, finds its Tree child and fakes the user gestures by firing SWT events directly. The shell
 * is disposed after each test.
 */
package com.mia.itmf.tests.util;

import static org.junit.Assert.assertEquals;

import com.mia.itmf.util.jface.ui.IChooseInListWidget;
import com.mia.itmf.util.jface.ui.IChooseInListWidgetFactory;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Tree;
import org.junit.After;
import org.junit.Test;

/** Job 19: choose-in-list widget with selection and double-click listeners. */
public class ChooseInListWidgetTest {

	private final Shell shell = new Shell();

	@After
	public void close() {
		shell.dispose();
	}

	@Test
	public void reportsTheSelectedAndDoubleClickedElement() {
		final IChooseInListWidget<String> widget = IChooseInListWidgetFactory.DEFAULT.createMyWidget(shell,
				new LabelProvider(), String.class);
		widget.setVariableData(new String[] { "a", "b" }); //$NON-NLS-1$ //$NON-NLS-2$
		final List<String> events = new ArrayList<>();
		widget.addSelectionListener(o -> events.add("select " + o)); //$NON-NLS-1$
		widget.addDoubleClickListener(o -> events.add("double " + o)); //$NON-NLS-1$

		Tree tree = null;
		// The tree is looked for among the children of the widget's Composite adapter. If several
		// children are trees the last one wins, and if none is a tree, tree stays null.
		for (final Control child : ((Composite) widget.getAdapter(Composite.class)).getChildren()) {
			if (child instanceof Tree) {
				tree = (Tree) child;
			}
		}
		tree.setSelection(tree.getItem(1));
		final Event event = new Event();
		event.item = tree.getItem(1);
		// Selection then DefaultSelection stand for a click then a double-click, and the events
		// list checks that each listener got "b" in that order.
		tree.notifyListeners(SWT.Selection, event);
		tree.notifyListeners(SWT.DefaultSelection, event);

		assertEquals("b", widget.getChoosenData()); //$NON-NLS-1$
		assertEquals(List.of("select b", "double b"), events); //$NON-NLS-1$ //$NON-NLS-2$
	}
}
