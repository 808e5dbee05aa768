/*
 * Drives the ITM-Factory menu of the active workbench window as a user would, by sending Show,
 * Hide and Selection events to its SWT menus, and checks the effects on the page, the recording
 * browser support and the platform log. Before each test every view is hidden, so the test
 * bundle's view is closed and can be listed. After each test the browser support is cleared,
 * because its fields are static and would carry over to the next test. Menu items are found by
 * label prefix once mnemonic markers are removed. The preference and website checks run command
 * ids through the handler service instead of menu items.
 */
package com.mia.itmf.tests.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.runtime.ILogListener;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Platform;
import org.eclipse.jface.preference.PreferenceDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.ui.IViewReference;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.handlers.IHandlerService;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import com.mia.itmf.common.ui.internal.MiaSoftwareMainPreferencePage;
import com.mia.itmf.tests.RecordingBrowserSupport;
import com.mia.itmf.tests.TestUtils;
import com.mia.itmf.tests.TestView;

/** The ITM-Factory main menu: Open Views, Open all views, Preferences and Website (jobs 1 to 4). */
public class CommonUiTest {

	private static final String TEST_VIEW = "com.mia.itmf.tests.view"; //$NON-NLS-1$

	private IWorkbenchPage page;

	@Before
	public void closeViews() {
		// Hiding every view reference makes the Open Views content depend only on the current
		// test, and processEvents lets the closes finish before the menu is read.
		this.page = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage();
		for (final IViewReference ref : this.page.getViewReferences()) {
			this.page.hideView(ref);
		}
		TestUtils.processEvents();
	}

	@After
	public void resetBrowser() {
		// Both fields are static, so a failure or URL left by one test would otherwise reach the
		// next.
		RecordingBrowserSupport.failure = null;
		RecordingBrowserSupport.lastUrl = null;
	}

	/** Shows the ITM-Factory menu of the menu bar, as a user opening it, and returns it. */
	private static Menu showItmMenu() {
		final Menu menuBar = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell().getMenuBar();
		final Menu itm = find(menuBar, "ITM-Factory").getMenu(); //$NON-NLS-1$
		show(itm);
		return itm;
	}

	/** Shows the Open Views submenu, then the ITM-Factory menu again, and returns the submenu item. */
	private static MenuItem showOpenViews() {
		// The submenu is shown first so that its contents are built. The main menu is then shown
		// again and the item is looked up anew, so the caller gets the item as the menu holds it
		// after that last show, not the earlier reference.
		final MenuItem openViews = find(showItmMenu(), "Open Views"); //$NON-NLS-1$
		show(openViews.getMenu());
		final Menu itm = showItmMenu();
		return find(itm, "Open Views"); //$NON-NLS-1$
	}

	private static MenuItem find(final Menu menu, final String text) {
		for (final MenuItem item : menu.getItems()) {
			// Ampersands mark mnemonics in SWT labels, so they are removed before a prefix match,
			// which also accepts any text after the label; the method returns null when no item
			// matches.
			if (item.getText().replace("&", "").startsWith(text)) { //$NON-NLS-1$ //$NON-NLS-2$
				return item;
			}
		}
		return null;
	}

	private static void show(final Menu menu) {
		// Show then Hide, with events drained after each, mimics opening and closing the menu, so
		// listeners that fill it on Show get to run.
		menu.notifyListeners(SWT.Show, new Event());
		TestUtils.processEvents();
		menu.notifyListeners(SWT.Hide, new Event());
		TestUtils.processEvents();
	}

	private static void select(final MenuItem item) {
		item.notifyListeners(SWT.Selection, new Event());
		TestUtils.processEvents();
	}

	@Test
	public void viewItemOpensItsViewAndThenHides() {
		select(find(showOpenViews().getMenu(), "Test View")); //$NON-NLS-1$
		assertTrue(this.page.findView(TEST_VIEW) instanceof TestView);
		final MenuItem openViews = find(showItmMenu(), "Open Views"); //$NON-NLS-1$
		// The Open Views item may be gone altogether once nothing is left to open; either outcome
		// passes, as long as the opened view is no longer listed.
		if (openViews != null) {
			show(openViews.getMenu());
			assertNull(find(openViews.getMenu(), "Test View")); //$NON-NLS-1$
		}
	}

	@Test
	public void secondWindowListsEachViewOnceAndHidesItsOpenViews() throws Exception {
		final IWorkbenchWindow second = PlatformUI.getWorkbench().openWorkbenchWindow(this.page.getInput());
		try {
			// Processes events for up to five seconds until the new window is active, so the menu
			// read next belongs to that window.
			TestUtils.waitFor(() -> PlatformUI.getWorkbench().getActiveWorkbenchWindow() == second, 5000);
			final List<String> labels = new ArrayList<String>();
			for (final MenuItem item : showOpenViews().getMenu().getItems()) {
				// Separators carry no label and are skipped; a repeated label fails with that
				// label as the message.
				if ((item.getStyle() & SWT.SEPARATOR) == 0) {
					assertTrue(item.getText(), !labels.contains(item.getText()));
					labels.add(item.getText());
				}
			}
			assertTrue(labels.contains("Test View")); //$NON-NLS-1$
			second.getActivePage().showView(TEST_VIEW);
			final MenuItem openViews = find(showItmMenu(), "Open Views"); //$NON-NLS-1$
			if (openViews != null) {
				show(openViews.getMenu());
				assertNull(find(openViews.getMenu(), "Test View")); //$NON-NLS-1$
			}
		} finally {
			second.close();
			TestUtils.processEvents();
		}
	}

	@Test
	public void openAllViewsOpensTheClosedViewsAndHidesTheSubmenu() {
		select(find(showOpenViews().getMenu(), "Open all views")); //$NON-NLS-1$
		assertNotNull(this.page.findView(TEST_VIEW));
		// Once every closed view is open, the whole Open Views item is expected to be gone, not
		// just emptied.
		assertNull(find(showItmMenu(), "Open Views")); //$NON-NLS-1$
	}

	@Test
	public void preferencesOpenOnTheItmFactoryPage() throws Exception {
		final List<Object> selected = new ArrayList<Object>();
		// The dialog blocks inside executeCommand, so this runnable is queued first and runs in
		// the dialog's event loop. It reads the dialog from the active shell's data, records the
		// selected page and closes the dialog, which lets the command return.
		PlatformUI.getWorkbench().getDisplay().asyncExec(() -> {
			final PreferenceDialog dialog = (PreferenceDialog) PlatformUI.getWorkbench().getDisplay().getActiveShell().getData();
			selected.add(dialog.getSelectedPage());
			dialog.close();
		});
		PlatformUI.getWorkbench().getService(IHandlerService.class)
				.executeCommand("com.mia.itmf.common.ui.openpreferences", null); //$NON-NLS-1$
		// One entry proves that the queued runnable ran while the dialog was open.
		assertEquals(1, selected.size());
		assertTrue(selected.get(0) instanceof MiaSoftwareMainPreferencePage);
	}

	@Test
	public void websiteOpensTheVendorUrlAndLogsAFailure() throws Exception {
		final IHandlerService handlers = PlatformUI.getWorkbench().getService(IHandlerService.class);
		handlers.executeCommand("com.mia.itmf.common.ui.openwebsite", null); //$NON-NLS-1$
		assertEquals("http://www.vendor-home.example/", RecordingBrowserSupport.lastUrl.toString()); //$NON-NLS-1$

		RecordingBrowserSupport.lastUrl = null;
		// With failure set, createBrowser throws, so the handler cannot get a browser to open.
		RecordingBrowserSupport.failure = new PartInitException("no browser"); //$NON-NLS-1$
		final List<IStatus> logged = new ArrayList<IStatus>();
		final ILogListener listener = (status, plugin) -> logged.add(status);
		// The listener is attached only around the failing call, so the single expected ERROR
		// entry cannot come from the first call.
		Platform.addLogListener(listener);
		try {
			handlers.executeCommand("com.mia.itmf.common.ui.openwebsite", null); //$NON-NLS-1$
		} finally {
			Platform.removeLogListener(listener);
		}
		assertNull(RecordingBrowserSupport.lastUrl);
		assertEquals(1, logged.size());
		assertEquals(IStatus.ERROR, logged.get(0).getSeverity());
		assertEquals("com.mia.itmf.common.ui", logged.get(0).getPlugin()); //$NON-NLS-1$
		assertTrue(logged.get(0).getMessage().contains("http://www.vendor-home.example/")); //$NON-NLS-1$
	}
}
