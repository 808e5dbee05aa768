/*
 * Copies the URI elements of the current structured selection to the system clipboard as plain
 * text, one URI per line. The handler always reports itself enabled and handled, and its dispose,
 * listener and setEnabled methods do nothing. Because of that, execute can run with no selection
 * or with no URI elements, and then puts an empty string on the clipboard. getSelectedURIs filters
 * the selection down to URIs and traces each one when debug output is on.
 */
package com.mia.itmf.modelmanager.ui.internal.handler;

import com.mia.itmf.modelmanager.ui.internal.Activator;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.commands.IHandler2;
import org.eclipse.core.commands.IHandlerListener;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.facet.util.core.DebugUtils;
import org.eclipse.emf.facet.util.ui.internal.exported.handler.HandlerUtils;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.swt.dnd.Clipboard;
import org.eclipse.swt.dnd.TextTransfer;
import org.eclipse.swt.dnd.Transfer;
import org.eclipse.swt.widgets.Display;

/**
 * This handler allows the user to copy URIs.
 */
public class CopyHandler implements IHandler2 {

	/**
	 * Read once when the class loads and passed to every DebugUtils.debug call in this class.
	 */
	private static final boolean DEBUG = DebugUtils.getDebugStatus(Activator.getDefault());

	@Override
	public void dispose() {
		return;
	}

	@Override
	public Object execute(final ExecutionEvent event) throws ExecutionException {
		final StringBuffer buffer = new StringBuffer();
		final List<URI> uris = getSelectedURIs();

		for (final URI uri : uris) {
			buffer.append(uri.toString());
			// Adds a newline only after entries before the last one. For three distinct URIs,
			// indexes 0 and 1 are followed by a newline and index 2 is not, so the text has no
			// trailing newline.
			if (uris.indexOf(uri) < (uris.size() - 1)) {
				buffer.append("\n");
			}
		}

		final TextTransfer textTransfer = TextTransfer.getInstance();
		// The SWT clipboard holds native resources, so it is disposed right after setContents.
		final Clipboard clipborad = new Clipboard(Display.getDefault());
		clipborad.setContents(new Object[] { buffer.toString() },
				new Transfer[] { textTransfer });
		clipborad.dispose();

		return null;
	}

	public void addHandlerListener(final IHandlerListener handlerListener) {
		return;
	}

	public void removeHandlerListener(final IHandlerListener handlerListener) {
		return;
	}

	public void setEnabled(final Object evaluationContext) {
		return;
	}

	private static List<URI> getSelectedURIs() {
		DebugUtils.debug(DEBUG);
		final List<URI> uris = new ArrayList<URI>();
		final IStructuredSelection selection = HandlerUtils
				.getStructuredSelection();
		// With no selection the list is empty, and execute then copies an empty string.
		if (selection == null) {
			return uris;
		}
		for (final Object element : selection.toArray()) {
			if (element instanceof URI) {
				final URI uri = (URI) element;
				uris.add(uri);
				DebugUtils.debug(DEBUG, uri.toString());
			}
		}
		return uris;
	}

	@Override
	public boolean isEnabled() {
		DebugUtils.debug(DEBUG);
		return true;
	}

	@Override
	public boolean isHandled() {
		DebugUtils.debug(DEBUG);
		return true;
	}
}
