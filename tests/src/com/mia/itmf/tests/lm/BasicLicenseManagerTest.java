/*
 * Checks the BASIC licence manager built by the factory against licence files written to temporary
 * files. It looks at the feature names the manager lists, the refusal messages its connections
 * report and the errors the factory raises for bad attributes. refusals opens a connection with a
 * listener that records each refusal. It also checks that the connection reports that same single
 * error, so each test only has to compare message text.
 */
package com.mia.itmf.tests.lm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.mia.itmf.lm.core.ILmConnection;
import com.mia.itmf.lm.core.ILmFactory;
import com.mia.itmf.lm.core.ILmManager;
import com.mia.itmf.lm.core.LmException;
import com.mia.itmf.lm.core.LmType;
import com.mia.itmf.lm.core.internal.NullLmConnectionListener;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;

/** The BASIC licence manager made by ILmFactory.INSTANCE refuses what no valid key allows. */
public class BasicLicenseManagerTest {

	private static File licenceFile(final String content) throws IOException {
		// deleteOnExit removes the file when the JVM ends, even if a test leaves it in place.
		final File file = File.createTempFile("itmf", ".properties"); //$NON-NLS-1$ //$NON-NLS-2$
		file.deleteOnExit();
		Files.writeString(file.toPath(), content);
		return file;
	}

	private static ILmManager basicManager(final File licence, final File lockedOn) throws LmException {
		final Map<String, Object> attributes = new HashMap<String, Object>();
		attributes.put(ILmFactory.LICENSE_FILE, licence);
		// The locked-on attribute is put only when one is given, so a null argument means no
		// locked-on entry at all rather than a null value in the map.
		if (lockedOn != null) {
			attributes.put(ILmFactory.LOCKED_ON_FILE, lockedOn);
		}
		return ILmFactory.INSTANCE.createLmManager(LmType.BASIC, attributes);
	}

	/** Opens a connection and returns the messages the listener was refused with. */
	private static List<String> refusals(final ILmManager manager, final String feature) {
		final List<String> refused = new ArrayList<String>();
		final ILmConnection connection = manager.openConnection(
				ILmFactory.INSTANCE.createLmFeature(feature, "1.0+"), //$NON-NLS-1$
				new NullLmConnectionListener() {
					@Override
					public void refused(final String error) {
						refused.add(error);
					}
				});
		// The listener must have been told exactly once, with the same text that the connection
		// itself reports.
		assertTrue(connection.isRefused());
		assertEquals(Collections.singletonList(connection.getConnectionError()), refused);
		return refused;
	}

	@Test
	public void refusesUnknownFeatureAndWrongKey() throws Exception {
		final ILmManager manager = basicManager(licenceFile("Modeler-2.0+-permanent=12345\n"), null); //$NON-NLS-1$
		assertEquals("BLM", manager.getName()); //$NON-NLS-1$
		// Of the single key in the file, only its leading name part is expected to be listed as a
		// feature.
		assertEquals(Collections.singletonList("Modeler"), manager.getAvailableFeaturesNames()); //$NON-NLS-1$

		assertEquals("Unknown feature: Player_1.0+", refusals(manager, "Player").get(0)); //$NON-NLS-1$ //$NON-NLS-2$
		final String wrongKey = refusals(manager, "Modeler").get(0); //$NON-NLS-1$
		// The stored key is expected to be refused, and the message ends with the host, which
		// differs between machines, so only its start is compared.
		assertTrue(wrongKey, wrongKey.startsWith("Invalid key for feature: Modeler_1.0+ and host: ")); //$NON-NLS-1$
		// checkFeatureAvailability is expected to give the very text that the refused connection
		// gave.
		assertEquals(wrongKey, manager.checkFeatureAvailability(
				ILmFactory.INSTANCE.createLmFeature("Modeler", "1.0+"))); //$NON-NLS-1$ //$NON-NLS-2$
	}

	@Test
	public void refusesUnreadableLicenceAndMissingLockedOnFile() throws Exception {
		final File licence = licenceFile("Modeler-2.0+-permanent=12345\n"); //$NON-NLS-1$
		// Both managers are built while the licence file still exists, so the factory accepts
		// them; deleting the file afterwards moves the failure to connection time.
		final ILmManager unreadable = basicManager(licence, null);
		final ILmManager lockedOnMissing = basicManager(licence, new File(licence.getPath() + ".missing")); //$NON-NLS-1$
		assertTrue(licence.delete());

		assertEquals("Unable to read the license file \"" + licence + "\"", //$NON-NLS-1$ //$NON-NLS-2$
				refusals(unreadable, "Modeler").get(0)); //$NON-NLS-1$
		// The licence file is gone here too, yet the expected text is the locked-on one, so for
		// this manager that check is expected to be the one reported.
		assertEquals("Locked on a file that is not found or unreadable.", //$NON-NLS-1$
				refusals(lockedOnMissing, "Modeler").get(0)); //$NON-NLS-1$
	}

	@Test
	public void factoryRejectsNullTypeAndMissingLicenceFile() {
		final Map<String, Object> attributes = new HashMap<String, Object>();
		assertFactoryFails(null, attributes, "null is not a valid license manager type"); //$NON-NLS-1$
		// The same map is reused: first empty, then holding a path that does not exist, and each
		// state is expected to give its own factory message.
		assertFactoryFails(LmType.BASIC, attributes, "A license file is required"); //$NON-NLS-1$
		attributes.put(ILmFactory.LICENSE_FILE, "/nonexistent/itmf.lic"); //$NON-NLS-1$
		assertFactoryFails(LmType.BASIC, attributes,
				"Invalid value for license file : No such license /nonexistent/itmf.lic"); //$NON-NLS-1$
	}

	private static void assertFactoryFails(final LmType type, final Map<String, Object> attributes, final String message) {
		try {
			ILmFactory.INSTANCE.createLmManager(type, attributes);
			// fail throws an AssertionError, which the catch of LmException does not swallow, so a
			// factory call that succeeds fails the test.
			fail("no LmException for " + type); //$NON-NLS-1$
		} catch (final LmException e) {
			assertEquals(message, e.getMessage());
		}
	}
}
