/*
 * Checks the message each protocol's URI validator returns, both through the manager's validate,
 * which picks a validator by the URI's protocol, and through a connector fetched directly.
 * validate returns null for a valid URI and otherwise one of the Messages texts, sometimes
 * formatted with part of the URI. validateOtherScheme bypasses the protocol routing, so each
 * validator can be given an http URI and made to reject a foreign scheme. Platform resource checks
 * reuse the project and URI helper from ModelManagerTest and create a folder and an empty file
 * there only when they are absent.
 */
package com.mia.itmf.tests.modelmanager.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.mia.itmf.modelmanager.core.IModelManager;
import com.mia.itmf.modelmanager.core.IModelManagerFactory;
import com.mia.itmf.modelmanager.core.internal.Messages;

import java.io.ByteArrayInputStream;
import java.lang.reflect.Field;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.emf.common.util.URI;
import org.junit.Test;

/** The messages of each protocol's validator, as the model manager routes a URI to it. */
public class URIValidatorsTest {

	/**
	 * A scheme that none of the tested validators accepts.
	 */
	private static final URI OTHER_SCHEME = URI.createURI("http://host/m.xmi"); //$NON-NLS-1$

	private final IModelManager manager = IModelManagerFactory.DEFAULT.getOrCreateModelManager();

	/**
	 * The contains check catches a template without a placeholder. There String.format returns the
	 * template unchanged, so equality alone could still pass while the argument never shows up.
	 */
	private static void assertMessage(final String template, final String argument, final String actual) {
		assertEquals(String.format(template, argument), actual);
		assertTrue(actual, actual.contains(argument));
	}

	/**
	 * For example, "file:" gives "file:/m", which selects the file connector; its validator is
	 * then handed the http URI directly.
	 */
	private String validateOtherScheme(final String protocol) {
		return manager.getConnectorFor(URI.createURI(protocol + "/m")).validate(OTHER_SCHEME); //$NON-NLS-1$
	}

	@Test
	public void everyMessageIsDefined() throws Exception {
		// Eclipse NLS fills a message field with no matching key with text starting "NLS missing
		// message", so each public static field is read and checked.
		for (Field field : Messages.class.getFields()) {
			assertFalse(field.getName(), ((String) field.get(null)).startsWith("NLS missing message")); //$NON-NLS-1$
		}
	}

	@Test
	public void tmpAndFileValidatorsRefuseEmptyNamesAndOtherSchemes() {
		// A bare protocol with no name is rejected for both tmp:/ and file:, while any non-empty
		// name passes.
		assertEquals(Messages.TmpURIValidator_TmpUriCanNotBeEmpty, manager.validate(URI.createURI("tmp:/"))); //$NON-NLS-1$
		assertNull(manager.validate(URI.createURI("tmp:/Model"))); //$NON-NLS-1$
		assertEquals(Messages.FileURIValidator_FileUriCanNotBeEmpty, manager.validate(URI.createURI("file:/"))); //$NON-NLS-1$
		assertNull(manager.validate(URI.createFileURI("/m.xmi"))); //$NON-NLS-1$
		assertMessage(Messages.FileURIValidator_InvalidFileUri, OTHER_SCHEME.toString(), validateOtherScheme("file:")); //$NON-NLS-1$
	}

	@Test
	public void platformResourceValidatorChecksProjectFolderAndExistingFile() throws Exception {
		final IProject project = ModelManagerTest.createProjectIfMissing();
		if (!project.getFolder("folder").exists()) { //$NON-NLS-1$
			project.getFolder("folder").create(true, true, null); //$NON-NLS-1$
		}
		final IFile existing = project.getFile("existing.xmi"); //$NON-NLS-1$
		if (!existing.exists()) {
			existing.create(new ByteArrayInputStream(new byte[0]), true, null);
		}
		assertMessage(Messages.PlatformResourceURIValidator_InvalidPlatformResourceUri, OTHER_SCHEME.toString(),
				validateOtherScheme("platform:/resource")); //$NON-NLS-1$
		// The unknown project name must appear in the formatted message.
		assertMessage(Messages.PlatformResourceURIValidator_NoCorrespondingProjectInWorkspace, "noSuchProject", //$NON-NLS-1$
				manager.validate(URI.createPlatformResourceURI("/noSuchProject/m.xmi", true))); //$NON-NLS-1$
		final String incomplete = Messages.PlatformResourceURIValidator_PathIsNotComplete;
		// A project with no file path is incomplete, with or without a trailing slash.
		assertEquals(incomplete, manager.validate(URI.createURI("platform:/resource/" + ModelManagerTest.PROJECT))); //$NON-NLS-1$
		assertEquals(incomplete, manager.validate(URI.createURI("platform:/resource/" + ModelManagerTest.PROJECT + "/"))); //$NON-NLS-1$ //$NON-NLS-2$
		assertEquals(Messages.PlatformResourceURIValidator_UriCorrespondingToFolder,
				manager.validate(ModelManagerTest.res("folder"))); //$NON-NLS-1$
		// The validator rejects a URI whose file already exists, so only a new file name such as
		// new.xmi passes.
		assertEquals(Messages.PlatformResourceURIValidator_SameUriAlreadyExists,
				manager.validate(ModelManagerTest.res("existing.xmi"))); //$NON-NLS-1$
		assertNull(manager.validate(ModelManagerTest.res("new.xmi"))); //$NON-NLS-1$
	}

	@Test
	public void platformPluginValidatorChecksThePlugInAndThePath() {
		assertMessage(Messages.PlatformPluginURIValidator_InvalidPlatformPluginUri, OTHER_SCHEME.toString(),
				validateOtherScheme("platform:/plugin")); //$NON-NLS-1$
		// The unknown bundle name must appear in the message; a bundle with no path is incomplete.
		assertMessage(Messages.PlatformPluginURIValidator_CorrespondingPluginDoesNotExist, "no.such.plugin", //$NON-NLS-1$
				manager.validate(URI.createPlatformPluginURI("/no.such.plugin/m.ecore", true))); //$NON-NLS-1$
		final String incomplete = Messages.PlatformPluginURIValidator_PathIsNotComplete;
		assertEquals(incomplete, manager.validate(URI.createURI("platform:/plugin/com.mia.itmf.tests"))); //$NON-NLS-1$
		assertEquals(incomplete, manager.validate(URI.createURI("platform:/plugin/com.mia.itmf.tests/"))); //$NON-NLS-1$
		assertNull(manager.validate(ModelManagerTest.CATALOG));
	}
}
