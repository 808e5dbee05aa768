/*
 * Drives the Model Manager view through the workbench: its connector tabs, its commands run by id,
 * its context menu, its dialogs and its preference page. Each test starts with the view open and
 * the project "mmp" present. Each test ends by disposing any shell it opened and deleting the
 * project, so model files never carry over between tests. Tests write small Ecore XMI files into
 * the project and wait until a tab lists them before selecting them. They then run a command on
 * that selection and check the model manager, the files or the widgets. Dialogs that block the UI
 * thread are answered by a timer scheduled before the blocking call.
 */
package com.mia.itmf.tests.modelmanager.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.mia.itmf.common.ui.internal.ITMViewsMenuContribution;
import com.mia.itmf.modelmanager.core.IModelManager;
import com.mia.itmf.modelmanager.core.IModelManagerFactory;
import com.mia.itmf.modelmanager.ui.internal.exported.view.IView;
import com.mia.itmf.modelmanager.ui.internal.exported.widget.IModelCreationWidget;
import com.mia.itmf.modelmanager.ui.internal.exported.widget.IModelManagerWidget;
import com.mia.itmf.modelmanager.ui.internal.exported.widget.ISaveAsResourceWidget;
import com.mia.itmf.modelmanager.ui.internal.exported.widget.ITabModelManagerWidget;
import com.mia.itmf.modelmanager.ui.internal.exported.widget.testapi.IUrisProvider;
import com.mia.itmf.tests.TestUtils;
import com.mia.itmf.util.swt.ui.IDialog;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.eclipse.core.commands.NotEnabledException;
import org.eclipse.core.expressions.Expression;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.preferences.IEclipsePreferences;
import org.eclipse.core.runtime.preferences.InstanceScope;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.jface.action.IContributionItem;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.preference.PreferenceDialog;
import org.eclipse.jface.preference.PreferencePage;
import org.eclipse.jface.resource.JFaceResources;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.dnd.Clipboard;
import org.eclipse.swt.dnd.TextTransfer;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.TreeItem;
import org.eclipse.ui.IViewPart;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.dialogs.PreferencesUtil;
import org.eclipse.ui.handlers.IHandlerService;
import org.eclipse.ui.menus.IContributionRoot;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The Model Manager view, its commands and its preference page, as the workbench joins them.
 */
public class ModelManagerViewTest {

	/**
	 * Id of the view part, also used to build the id of its dynamic menu command.
	 */
	private static final String VIEW_ID = "com.mia.itmf.modelmanager.ui.view.modelmanager";
	/**
	 * Prefix for command ids; exec appends suffixes such as "load" or "save".
	 */
	private static final String CMD = "com.mia.itmf.modelmanager.ui.command.";
	/**
	 * Protocol keys passed to selectConnector to pick a tab or a dialog page.
	 */
	private static final String PLATFORM = "platform:/resource";
	private static final String TMP = "tmp:/";
	private static final String PLUGIN = "platform:/plugin";
	/**
	 * Smallest Ecore file with a single root package; %s is replaced by the package name.
	 */
	private static final String MODEL = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
			+ "<ecore:EPackage xmi:version=\"2.0\" xmlns:xmi=\"http://www.omg.org/XMI\""
			+ " xmlns:ecore=\"http://www.eclipse.org/emf/2002/Ecore\" name=\"%s\"/>\n";

	private IProject project;
	private IWorkbenchPage page;
	private IView<IModelManagerWidget> view;
	private final IModelManager modelManager = IModelManagerFactory.DEFAULT.getOrCreateModelManager();
	/**
	 * Shells open before the test, so tearDown disposes only the ones the test opened.
	 */
	private final List<Shell> shellsBefore = new ArrayList<Shell>();

	@Before
	public void setUp() throws Exception {
		// Display.getCurrent is null off the UI thread, so these tests must run on it.
		shellsBefore.addAll(Arrays.asList(Display.getCurrent().getShells()));
		project = ResourcesPlugin.getWorkspace().getRoot().getProject("mmp");
		if (!project.exists()) {
			project.create(null);
		}
		project.open(null);
		page = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage();
		view = openView();
	}

	@After
	public void tearDown() throws Exception {
		for (final Shell shell : Display.getCurrent().getShells()) {
			if (!shellsBefore.contains(shell)) {
				shell.dispose();
			}
		}
		// Deleting the project with its content lets the next test create files with the same
		// names, since IFile.create fails on an existing file.
		project.delete(true, null);
		TestUtils.processEvents();
	}

	@SuppressWarnings("unchecked")
	private IView<IModelManagerWidget> openView() throws Exception {
		final IViewPart part = page.showView(VIEW_ID);
		page.activate(part);
		return (IView<IModelManagerWidget>) part;
	}

	/**
	 * Creates at most two missing parent folders. For example, "models/sub/list.xmi" creates
	 * models, then sub, so deeper paths need their folders made first.
	 */
	private IFile model(final String path, final String name) throws CoreException {
		final IFile file = project.getFile(path);
		if (file.getParent() instanceof IFolder && !file.getParent().exists()) {
			final IFolder folder = (IFolder) file.getParent();
			if (folder.getParent() instanceof IFolder && !folder.getParent().exists()) {
				((IFolder) folder.getParent()).create(true, true, null);
			}
			folder.create(true, true, null);
		}
		file.create(new ByteArrayInputStream(String.format(MODEL, name).getBytes(StandardCharsets.UTF_8)), true,
				null);
		return file;
	}

	/**
	 * For example, the file /mmp/edited.xmi becomes platform:/resource/mmp/edited.xmi.
	 */
	private static URI uri(final IFile file) {
		return URI.createPlatformResourceURI(file.getFullPath().toString(), true);
	}

	private ITabModelManagerWidget tab(final String connector) throws Exception {
		return view.getWidget().selectConnector(connector);
	}

	/**
	 * Polls for up to 5000 ms instead of checking once, since a tab need not list a new model
	 * right away.
	 */
	private boolean tabShows(final String connector, final URI uri) throws Exception {
		final IUrisProvider provider = tab(connector).adapt(IUrisProvider.class);
		return TestUtils.waitFor(() -> provider.getURIs().contains(uri), 5000);
	}

	/**
	 * Only the first URI is waited for; callers passing more URIs wait for the others themselves.
	 * The view is reactivated so the selection is made in the active part. Pending events then run
	 * before any command.
	 */
	private void select(final String connector, final URI... uris) throws Exception {
		assertTrue(tabShows(connector, uris[0]));
		page.activate((IViewPart) view);
		tab(connector).select(uris);
		TestUtils.processEvents();
	}

	/**
	 * Runs the command with no triggering event, against the current workbench state. A disabled
	 * handler makes this throw NotEnabledException, which the enablement test expects.
	 */
	private Object exec(final String command) throws Exception {
		final IHandlerService service = PlatformUI.getWorkbench().getService(IHandlerService.class);
		return service.executeCommand(CMD + command, null);
	}

	/**
	 * Refreshes first, so the bytes read match the file on disk rather than an older workspace
	 * state.
	 */
	private static String content(final IFile file) throws Exception {
		file.refreshLocal(0, null);
		return new String(file.getContents().readAllBytes(), StandardCharsets.UTF_8);
	}

	/** Presses the button of the next shell titled so, once it opens (for dialogs that block). */
	private static void answer(final String title, final String button, final boolean[] seen) {
		final Display display = Display.getCurrent();
		// Must be scheduled before the blocking call: the timer then fires inside the dialog's own
		// event loop. It retries every 50 ms, up to 200 more times, about ten seconds.
		display.timerExec(50, new Runnable() {
			private int tries;

			@Override
			public void run() {
				for (final Shell shell : display.getShells()) {
					if (shell.isVisible() && title.equals(shell.getText())) {
						final Button found = TestUtils.find(shell, Button.class).stream()
								.filter(b -> button.equals(b.getText())).findFirst().orElse(null);
						if (found != null) {
							// Records that the dialog was answered, so the caller can assert that
							// it appeared at all.
							seen[0] = true;
							found.notifyListeners(SWT.Selection, new Event());
							return;
						}
					}
				}
				if (tries++ < 200) {
					display.timerExec(50, this);
				}
			}
		});
	}

	/**
	 * Sends KeyUp after setText; the preference test expects the page's validity to follow the
	 * typed text.
	 */
	private static void type(final Text text, final String value) {
		text.setText(value);
		text.notifyListeners(SWT.KeyUp, new Event());
	}

	/**
	 * Returns null when no undisposed shell has that title.
	 */
	private static Shell shellTitled(final String title) {
		for (final Shell shell : Display.getCurrent().getShells()) {
			if (!shell.isDisposed() && title.equals(shell.getText())) {
				return shell;
			}
		}
		return null;
	}

	@Test
	public void viewOpensFromOpenViewsMenuAndListsWorkspaceAndTmpModels() throws Exception {
		// The view is hidden first, so finding it again proves the menu command reopened it.
		page.hideView((IViewPart) view);
		final List<IContributionItem> items = new ArrayList<IContributionItem>();
		new ITMViewsMenuContribution().createContributionItems(PlatformUI.getWorkbench().getActiveWorkbenchWindow(),
				new IContributionRoot() {
					@Override
					public void addContributionItem(final IContributionItem item, final Expression visibleWhen) {
						items.add(item);
					}

					@Override
					public void registerVisibilityForChild(final IContributionItem item, final Expression visibleWhen) {
						// not needed
					}
				});
		assertTrue(items.stream().anyMatch(item -> VIEW_ID.equals(item.getId())));
		PlatformUI.getWorkbench().getService(IHandlerService.class).executeCommand(VIEW_ID + ".menu.dynamic", null);
		assertNotNull(page.findView(VIEW_ID));
		view = openView();

		final URI nested = uri(model("models/sub/list.xmi", "list"));
		// A .txt file next to the model must not be listed: the models folder shows only its sub
		// folder.
		model("models/notamodel.txt", "text");
		assertTrue(tabShows(PLATFORM, nested));
		final TreeViewer tree = tab(PLATFORM).adapt(TreeViewer.class);
		tree.expandAll();
		final TreeItem projectItem = item(tree.getTree().getItems(), "mmp");
		final TreeItem models = item(projectItem.getItems(), "models");
		assertEquals(1, models.getItems().length);
		final TreeItem leaf = item(item(models.getItems(), "sub").getItems(), "list.xmi");
		assertEquals(nested, leaf.getData());

		final URI tmp = modelManager.createResource(URI.createURI(TMP + "listed")).getURI();
		assertTrue(tabShows(TMP, tmp));

		// Plug-in models are grouped under their bundle, and each leaf is labelled with its path
		// inside the bundle.
		final URI catalog = URI.createPlatformPluginURI("com.mia.itmf.tests/data/modelmanager/catalog.ecore", true);
		assertTrue(tabShows(PLUGIN, catalog));
		final TreeViewer pluginTree = tab(PLUGIN).adapt(TreeViewer.class);
		pluginTree.expandAll();
		final TreeItem bundle = item(pluginTree.getTree().getItems(), "com.mia.itmf.tests");
		assertEquals(catalog, item(bundle.getItems(), "data/modelmanager/catalog.ecore").getData());
	}

	/**
	 * fail throws, so the null return is never reached.
	 */
	private static TreeItem item(final TreeItem[] items, final String text) {
		for (final TreeItem item : items) {
			if (text.equals(item.getText())) {
				return item;
			}
		}
		fail("no item " + text);
		return null;
	}

	@SuppressWarnings("unchecked")
	@Test
	public void createDialogValidatesTheUriAndCreatesTheModel() throws Exception {
		// The create command must work even with the view hidden; that dialog is cancelled at
		// once.
		page.hideView((IViewPart) view);
		((IDialog<?, ?, ?>) exec("create")).cancel();
		view = openView();
		final IDialog<IModelCreationWidget, ?, ?> dialog = (IDialog<IModelCreationWidget, ?, ?>) exec("create");
		// A project that does not exist keeps the dialog from committing; an existing one allows
		// it.
		dialog.getWidget().selectConnector(PLATFORM).setUri("/noSuchProject/created.xmi");
		assertFalse(dialog.canBeCommitted());
		dialog.getWidget().selectConnector(PLATFORM).setUri("/mmp/created.xmi");
		assertTrue(dialog.canBeCommitted());
		dialog.commit();
		final URI created = URI.createURI(PLATFORM + "/mmp/created.xmi");
		assertNotNull(modelManager.getLoadedResource(created));
		assertTrue(tabShows(PLATFORM, created));
	}

	@Test
	public void loadSaveReloadClearAndUnloadTheSelectedModel() throws Exception {
		final IFile file = model("edited.xmi", "edited");
		final URI uri = uri(file);
		select(PLATFORM, uri);
		exec("load");
		final Resource loaded = modelManager.getLoadedResource(uri);
		assertNotNull(loaded);
		final TreeViewer tree = tab(PLATFORM).adapt(TreeViewer.class);
		// A loaded model's label is expected to turn bold, checked for up to 5000 ms.
		assertTrue(TestUtils.waitFor(() -> {
			final TreeItem leaf = item(item(tree.getTree().getItems(), "mmp").getItems(), "edited.xmi");
			return JFaceResources.getFontRegistry().getBold(JFaceResources.DEFAULT_FONT).equals(leaf.getFont(0));
		}, 5000));

		((EPackage) loaded.getContents().get(0)).setName("saved");
		// The selection is set again before saving, and the saved name is checked in the file
		// itself.
		select(PLATFORM, uri);
		exec("save");
		assertTrue(content(file).contains("name=\"saved\""));

		((EPackage) modelManager.getLoadedResource(uri).getContents().get(0)).setName("unsaved");
		// Reload drops the unsaved rename. Clear then empties the resource but keeps it loaded,
		// and unload removes it from the manager.
		exec("reload");
		assertEquals("saved", ((EPackage) modelManager.getLoadedResource(uri).getContents().get(0)).getName());

		exec("clear");
		assertTrue(modelManager.getLoadedResource(uri).getContents().isEmpty());

		exec("unload");
		assertNull(modelManager.getLoadedResource(uri));
	}

	@Test
	public void handlersAreDisabledWhereTheyDoNotApply() throws Exception {
		// Save must be disabled for a tmp:/ model, and unload for a model that is not loaded.
		final URI tmp = modelManager.createResource(URI.createURI(TMP + "notSaved")).getURI();
		select(TMP, tmp);
		try {
			exec("save");
			fail("Save is enabled on a tmp:/ model");
		} catch (final NotEnabledException e) {
			// expected
		}
		final URI notLoaded = uri(model("notLoaded.xmi", "notLoaded"));
		select(PLATFORM, notLoaded);
		try {
			exec("unload");
			fail("Unload is enabled on a model that is not loaded");
		} catch (final NotEnabledException e) {
			// expected
		}
	}

	@Test
	public void deleteRemovesTheFileAndDropsTmpModels() throws Exception {
		final IFile file = model("deleted.xmi", "deleted");
		select(PLATFORM, uri(file));
		// Deleting a platform resource model removes its file and its entry in the tab. Deleting a
		// tmp:/ model drops it from the manager.
		exec("delete");
		assertFalse(file.exists());
		final IUrisProvider platformTab = tab(PLATFORM).adapt(IUrisProvider.class);
		assertTrue(TestUtils.waitFor(() -> !platformTab.getURIs().contains(uri(file)), 5000));

		final URI tmp = modelManager.createResource(URI.createURI(TMP + "dropped")).getURI();
		select(TMP, tmp);
		exec("delete");
		assertNull(modelManager.getLoadedResource(tmp));
		final IUrisProvider tmpTab = tab(TMP).adapt(IUrisProvider.class);
		assertTrue(TestUtils.waitFor(() -> !tmpTab.getURIs().contains(tmp), 5000));
	}

	@Test
	public void openAndDoubleClickHandTheModelToTheBrowser() throws Exception {
		final URI opened = uri(model("opened.xmi", "opened"));
		select(PLATFORM, opened);
		// Opening, by command or by double click, is expected to show a shell titled with the
		// model's URI; double click also loads the model.
		exec("open");
		assertNotNull(shellTitled(opened.toString()));

		final URI clicked = uri(model("clicked.xmi", "clicked"));
		select(PLATFORM, clicked);
		tab(PLATFORM).adapt(TreeViewer.class).getTree().notifyListeners(SWT.DefaultSelection, new Event());
		TestUtils.processEvents();
		assertNotNull(shellTitled(clicked.toString()));
		assertNotNull(modelManager.getLoadedResource(clicked));
	}

	@SuppressWarnings("unchecked")
	@Test
	public void saveAsAsksBeforeReplacingAnExistingModel() throws Exception {
		final URI source = uri(model("source.xmi", "source"));
		final IFile target = model("target.xmi", "target");
		select(PLATFORM, source);
		exec("load");
		((EPackage) modelManager.getLoadedResource(source).getContents().get(0)).setName("copied");
		select(PLATFORM, source);
		final IDialog<ISaveAsResourceWidget, Object, Object> dialog = (IDialog<ISaveAsResourceWidget, Object, Object>) exec(
				"saveAs");
		dialog.getWidget().selectConnector(PLATFORM).setUri("/mmp/target.xmi");
		assertTrue(dialog.canBeCommitted());
		final boolean[] asked = new boolean[1];
		// Answering Yes is scheduled before commit, because commit blocks on the replace
		// confirmation titled "Save As".
		answer("Save As", IDialogConstants.YES_LABEL, asked);
		dialog.commit();
		assertTrue(asked[0]);
		assertTrue(content(target).contains("name=\"copied\""));
	}

	@Test
	public void copyPutsTheSelectedUrisOnTheClipboard() throws Exception {
		final URI first = uri(model("first.xmi", "first"));
		final URI second = uri(model("second.xmi", "second"));
		// The second URI is waited for here, because select waits only for the first.
		assertTrue(tabShows(PLATFORM, second));
		select(PLATFORM, first, second);
		exec("copy");
		final Clipboard clipboard = new Clipboard(Display.getCurrent());
		final String text = (String) clipboard.getContents(TextTransfer.getInstance());
		clipboard.dispose();
		// Compared as sets, since the order of URIs on the clipboard is not checked.
		assertEquals(new HashSet<String>(Arrays.asList(first.toString(), second.toString())),
				new HashSet<String>(Arrays.asList(text.split("\n"))));
	}

	@Test
	public void preferencePageStoresTheLruLimitAndAsksForARestart() throws Exception {
		final PreferenceDialog dialog = PreferencesUtil.createPreferenceDialogOn(null,
				"com.mia.itmf.modelmanager.ui.preferencepage", null, null);
		// Without blocking, open returns at once, so the page can be driven from the test.
		dialog.setBlockOnOpen(false);
		dialog.open();
		final PreferencePage preferencePage = (PreferencePage) dialog.getSelectedPage();
		final Composite control = (Composite) preferencePage.getControl();
		final Text limit = TestUtils.find(control, Text.class).get(0);
		// A limit of 0 must make the page invalid and 12 valid. The check box is flipped too, so a
		// restart notice appears on OK.
		type(limit, "0");
		assertFalse(preferencePage.isValid());
		type(limit, "12");
		assertTrue(preferencePage.isValid());
		final Button contentTypes = TestUtils.find(control, Button.class).stream()
				.filter(button -> (button.getStyle() & SWT.CHECK) != 0).findFirst().get();
		contentTypes.setSelection(!contentTypes.getSelection());
		contentTypes.notifyListeners(SWT.Selection, new Event());
		final boolean[] notified = new boolean[1];
		// OK on the restart notice is scheduled before performOk, which may block on it. The
		// finally block removes both keys from the instance scope.
		answer("Model Manager Preference Page", IDialogConstants.OK_LABEL, notified);
		final IEclipsePreferences node = InstanceScope.INSTANCE.getNode("com.mia.itmf.modelmanager.core");
		try {
			assertTrue(preferencePage.performOk());
			dialog.close();
			assertTrue(notified[0]);
			assertEquals(12, node.getInt("LRU_Limit", 0));
		} finally {
			node.remove("LRU_Limit");
			node.remove("PLATFORM_Test_ContentTypes");
		}
	}

	@Test
	public void contextMenuOffersTheCommandsWhereTheyApply() throws Exception {
		final URI uri = uri(model("menu.xmi", "menu"));
		select(PLATFORM, uri);
		final Menu menu = tab(PLATFORM).adapt(TreeViewer.class).getTree().getMenu();
		// A Show event makes the menu fill its items, as if the user had opened it.
		menu.notifyListeners(SWT.Show, new Event());
		final List<String> labels = new ArrayList<String>();
		for (final MenuItem item : menu.getItems()) {
			labels.add(item.getText());
		}
		assertTrue(labels.toString(), labels.containsAll(Arrays.asList("Create...", "Load", "Open", "Save",
				"Save As...", "Reload", "Unload", "Clear", "Delete", "Copy URI")));
		// The selected model is not loaded, so Save is disabled and Load is enabled. Selecting
		// Load must load it.
		assertFalse(menuItem(menu, "Save").isEnabled());
		final MenuItem load = menuItem(menu, "Load");
		assertTrue(load.isEnabled());
		load.notifyListeners(SWT.Selection, new Event());
		menu.notifyListeners(SWT.Hide, new Event());
		assertNotNull(modelManager.getLoadedResource(uri));
	}

	/**
	 * Fails the test when no item has that label, so callers never get null.
	 */
	private static MenuItem menuItem(final Menu menu, final String text) {
		for (final MenuItem item : menu.getItems()) {
			if (text.equals(item.getText())) {
				return item;
			}
		}
		fail("no menu item " + text);
		return null;
	}
}
