/*
 * Exercises the model manager that the factory returns, across tmp:/, platform:/resource,
 * platform:/plugin and file: models, by calling it directly and reading back what it writes to
 * disk. One workspace project is created before all tests and kept for the whole class. Before and
 * after every test, every tmp:/ model is removed from the existing models, so free-name checks
 * start from an empty tmp:/ list. Models saved with file: URIs and recently used list files go
 * into a temporary folder that JUnit creates for each test. Platform resource models go into the
 * shared project.
 */
package com.mia.itmf.tests.modelmanager.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.mia.itmf.modelmanager.core.IModelManager;
import com.mia.itmf.modelmanager.core.IModelManagerFactory;
import com.mia.itmf.modelmanager.core.IModelManagerListener;
import com.mia.itmf.modelmanager.core.exception.ModelManagerException;
import com.mia.itmf.modelmanager.core.internal.exception.ReadOnlyModelManagerException;
import com.mia.itmf.modelmanager.core.preference.IModelManagerPreferences;
import com.mia.itmf.modelmanager.core.utils.PlatformResourceUtils;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.Platform;
import org.eclipse.core.runtime.preferences.DefaultScope;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.EcoreFactory;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.resource.impl.ResourceSetImpl;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The model manager as other plug-ins get it: connectors, converters and recently used models. */
public class ModelManagerTest {

	/**
	 * Bundle id used to find the core plug-in's state location and its default preference node.
	 */
	static final String CORE = "com.mia.itmf.modelmanager.core"; //$NON-NLS-1$
	static final String PROJECT = "modelmanager"; //$NON-NLS-1$
	/**
	 * Serves both as the prefix of tmp:/ URIs and as the protocol key passed to getDefaultValue.
	 */
	static final String TMP = "tmp:/"; //$NON-NLS-1$
	static final String RES = "platform:/resource"; //$NON-NLS-1$
	/**
	 * Model shipped inside the test plug-in; the tests expect it to be listed, read-only and
	 * valid.
	 */
	static final URI CATALOG = URI.createPlatformPluginURI("/com.mia.itmf.tests/data/modelmanager/catalog.ecore", //$NON-NLS-1$
			true);

	/**
	 * Gives each test a fresh directory for file: models and recently used list files, deleted
	 * after the test.
	 */
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private static IProject project;
	private final IModelManager manager = IModelManagerFactory.DEFAULT.getOrCreateModelManager();

	@BeforeClass
	public static void createProject() throws Exception {
		project = createProjectIfMissing();
	}

	/**
	 * Package-visible so URIValidatorsTest can reuse the same project. Creation happens only when
	 * the project is absent, but opening always happens, since an existing project may be closed.
	 */
	static IProject createProjectIfMissing() throws Exception {
		final IProject result = ResourcesPlugin.getWorkspace().getRoot().getProject(PROJECT);
		if (!result.exists()) {
			result.create(null);
		}
		result.open(null);
		return result;
	}

	/**
	 * Runs on both sides of each test. For example, a leftover tmp:/Default would make
	 * getDefaultValue return "Default (1)" and break the first assertion of the tmp:/ test.
	 */
	@Before
	@After
	public void removeTmpModels() throws Exception {
		for (URI uri : manager.getExistingModels()) {
			if (uri.toString().startsWith(TMP)) {
				manager.removeExistingModel(uri);
			}
		}
	}

	/**
	 * For example, res("a.xmi") gives platform:/resource/modelmanager/a.xmi; the true flag encodes
	 * the path.
	 */
	static URI res(final String name) {
		return URI.createPlatformResourceURI("/" + PROJECT + "/" + name, true); //$NON-NLS-1$ //$NON-NLS-2$
	}

	private static EPackage ePackage(final String name) {
		final EPackage result = EcoreFactory.eINSTANCE.createEPackage();
		result.setName(name);
		return result;
	}

	/**
	 * Expects the first root to be an EPackage; an empty resource throws instead of returning
	 * null.
	 */
	private static String rootName(final Resource resource) {
		return ((EPackage) resource.getContents().get(0)).getName();
	}

	@Test
	public void platformResourceModelIsCreatedSavedUndoneAndRemoved() throws Exception {
		final URI uri = res("lifecycle.xmi"); //$NON-NLS-1$
		// A one-element array, because a lambda can only capture effectively final locals but may
		// change their contents.
		final int[] changes = { 0 };
		final IModelManagerListener listener = () -> changes[0]++;
		manager.addListener(listener);
		try {
			final Resource resource = manager.createResource(uri);
			assertTrue(manager.getExistingModels().contains(uri));
			resource.getContents().add(ePackage("saved")); //$NON-NLS-1$
			manager.saveModel(resource);
			final File file = project.getFile("lifecycle.xmi").getLocation().toFile(); //$NON-NLS-1$
			assertTrue(file.isFile());
			assertTrue(manager.getExistingModels().contains(uri));
			// Only requires at least one notification from the create and save steps, not an exact
			// count.
			assertTrue(changes[0] > 0);

			((EPackage) resource.getContents().get(0)).setName("unsaved"); //$NON-NLS-1$
			// The unsaved rename must be dropped, bringing back the root name stored by the last
			// save.
			manager.undoChangesSinceLastSave(resource);
			assertEquals("saved", rootName(resource)); //$NON-NLS-1$

			manager.removeExistingModel(uri);
			assertFalse(file.exists());
			assertFalse(manager.getExistingModels().contains(uri));
			assertNull(manager.getLoadedResource(uri));
			// Removing a model whose file and entry are already gone must throw a
			// ModelManagerException, not pass silently.
			try {
				manager.removeExistingModel(uri);
				fail("a model with no file was removed"); //$NON-NLS-1$
			} catch (final ModelManagerException expected) {
				// its file is already gone
			}
		} finally {
			// Unregisters even when an assertion fails, so the counter is not bumped after the
			// test ends.
			manager.removeListener(listener);
		}
	}

	@Test
	public void tmpModelsGetFreeNamesCannotBeSavedAndAreSavedAsPlatformResources() throws Exception {
		// "Default" is expected only because removeTmpModels left no tmp:/ models.
		assertEquals("Default", manager.getDefaultValue(TMP)); //$NON-NLS-1$
		final Resource first = manager.createResource(URI.createURI(TMP + manager.getDefaultValue(TMP)));
		assertEquals(URI.createURI("tmp:/Default"), first.getURI()); //$NON-NLS-1$
		assertEquals("Default (1)", manager.getDefaultValue(TMP)); //$NON-NLS-1$
		// Asking for a name already in use does not fail; the manager gives the next free name
		// instead.
		final Resource second = manager.createResource(URI.createURI("tmp:/Default")); //$NON-NLS-1$
		assertEquals(URI.createURI("tmp:/Default (1)"), second.getURI()); //$NON-NLS-1$
		assertTrue(manager.isTransient(first.getURI()));

		first.getContents().add(ePackage("tmp")); //$NON-NLS-1$
		try {
			manager.saveModel(first);
			fail("a tmp:/ model was saved"); //$NON-NLS-1$
		} catch (final ModelManagerException expected) {
			// tmp:/ models live in memory only
		}
		final URI target = res("fromTmp.xmi"); //$NON-NLS-1$
		// The copy is read through a new ResourceSetImpl, so the check sees the saved file rather
		// than a resource the manager already holds.
		manager.saveAsModel(first, target);
		assertTrue(project.getFile("fromTmp.xmi").exists()); //$NON-NLS-1$
		assertEquals("tmp", rootName(new ResourceSetImpl().getResource(target, true))); //$NON-NLS-1$
	}

	@Test
	public void platformPluginModelsAreListedReadOnlyAndSavedAsPlatformResources() throws Exception {
		assertTrue(manager.getExistingModels().contains(CATALOG));
		final Resource resource = manager.open(CATALOG);
		assertEquals("catalog", rootName(resource)); //$NON-NLS-1$
		assertTrue(manager.isReadOnly(CATALOG));
		try {
			manager.saveModel(resource);
			fail("a platform:/plugin model was saved"); //$NON-NLS-1$
		} catch (final ReadOnlyModelManagerException expected) {
			// models inside plug-ins are read only
		}
		final URI target = res("fromPlugin.ecore"); //$NON-NLS-1$
		// Save-as also accepts a source URI instead of a loaded Resource.
		manager.saveAsModel(CATALOG, target);
		assertEquals("catalog", rootName(new ResourceSetImpl().getResource(target, true))); //$NON-NLS-1$
	}

	@Test
	public void contentTypeTestLeavesFoldersAndProjectsOut() throws Exception {
		// With the content type test on, a project must not count as a model resource. The finally
		// block removes the preference key so later tests see the default.
		IModelManagerPreferences.DEFAULT.setPlatformResourcesContentTypesTestEnabled(true);
		try {
			assertFalse(PlatformResourceUtils.isResource(project));
		} finally {
			IModelManagerPreferences.DEFAULT.getPreferences().remove("PLATFORM_Test_ContentTypes"); //$NON-NLS-1$
		}
	}

	@Test
	public void fileModelsAreListedFromTheRecentlyUsedListInTheStateLocation() throws Exception {
		final File file = new File(folder.getRoot(), "model.xmi"); //$NON-NLS-1$
		final URI uri = URI.createFileURI(file.getAbsolutePath());
		final Resource resource = manager.createResource(uri);
		resource.getContents().add(ePackage("file")); //$NON-NLS-1$
		// Saving a file: model puts its URI first in the recently used list. It is also written as
		// the first line of lru.ini in the core bundle's state location.
		manager.saveModel(resource);
		assertTrue(file.isFile());
		assertEquals(uri, manager.getLRUModels().get(0));
		assertTrue(manager.getExistingModels().contains(uri));
		final File lru = Platform.getStateLocation(Platform.getBundle(CORE)).append("lru.ini").toFile(); //$NON-NLS-1$
		assertEquals(uri.toString(), Files.readAllLines(lru.toPath()).get(0));

		manager.removeExistingModel(uri);
		assertFalse(file.exists());
		assertFalse(manager.getExistingModels().contains(uri));
	}

	@Test
	public void recentlyUsedListKeepsNewestFirstWithinTheLimitAndIsReadBack() throws Exception {
		// The shipped default limit is 6; the test lowers it to 3 and removes the key afterwards.
		assertEquals(6, DefaultScope.INSTANCE.getNode(CORE).getInt("LRU_Limit", 0)); //$NON-NLS-1$
		final File lruFile = new File(folder.getRoot(), "lru.ini"); //$NON-NLS-1$
		final URI[] uris = new URI[4];
		IModelManagerPreferences.DEFAULT.setLRULimit(3);
		try {
			// A separate manager backed by a list file in the temporary folder, so the default
			// manager's list is untouched.
			final IModelManager lruManager = IModelManagerFactory.DEFAULT.createModelManager(lruFile);
			// With a limit of 3, creating 0 to 3 and then opening 1 leaves 1, 3. The later
			// tmp:/Lru then comes first, giving tmp, 1, 3. Only 1 and 3 are written to the file
			// and read back by a new manager, so tmp:/ entries live in memory only.
			for (int i = 0; i < uris.length; i++) {
				uris[i] = URI.createFileURI(new File(folder.getRoot(), i + ".xmi").getAbsolutePath()); //$NON-NLS-1$
				lruManager.createResource(uris[i]);
			}
			lruManager.open(uris[1]);
			final URI tmp = lruManager.createResource(URI.createURI(TMP + "Lru")).getURI(); //$NON-NLS-1$
			assertEquals(List.of(tmp, uris[1], uris[3]), lruManager.getLRUModels());
			assertEquals(List.of(uris[1].toString(), uris[3].toString()), Files.readAllLines(lruFile.toPath()));
			assertEquals(List.of(uris[1], uris[3]),
					IModelManagerFactory.DEFAULT.createModelManager(lruFile).getLRUModels());
		} finally {
			IModelManagerPreferences.DEFAULT.getPreferences().remove("LRU_Limit"); //$NON-NLS-1$
		}
	}

	@Test
	public void convertersLeadToPlatformResourcesAndOnlyTmpHasADefaultName() {
		// Converters are expected from tmp:/, file: and platform:/plugin models to
		// platform:/resource only. None are expected from platform:/resource itself or from an
		// unknown scheme.
		final List<String> toResource = List.of(RES);
		assertEquals(toResource, manager.getConvertersTargetProtocolsFor(URI.createURI(TMP + "m"))); //$NON-NLS-1$
		assertEquals(toResource, manager.getConvertersTargetProtocolsFor(URI.createFileURI("/m.xmi"))); //$NON-NLS-1$
		assertEquals(toResource, manager.getConvertersTargetProtocolsFor(CATALOG));
		assertEquals(List.of(), manager.getConvertersTargetProtocolsFor(res("m.xmi"))); //$NON-NLS-1$
		assertEquals(List.of(), manager.getConvertersTargetProtocolsFor(URI.createURI("http://host/m.xmi"))); //$NON-NLS-1$
		// Only tmp:/ offers a default model name; every other protocol returns null.
		assertNull(manager.getDefaultValue(RES));
		assertNull(manager.getDefaultValue("file:/")); //$NON-NLS-1$
		assertNull(manager.getDefaultValue("platform:/plugin")); //$NON-NLS-1$
		assertNull(manager.getDefaultValue("http:/")); //$NON-NLS-1$
	}
}
