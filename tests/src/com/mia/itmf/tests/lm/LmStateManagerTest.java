package com.mia.itmf.tests.lm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.mia.itmf.lm.core.LmStateManager;
import com.mia.itmf.lm.core.LmType;
import com.mia.itmf.lm.core.internal.Messages;
import com.mia.itmf.lm.core.preference.ILicenseManagerPreferences;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Test;

/** LmStateManager follows the licence server address of ILicenseManagerPreferences.DEFAULT. */
public class LmStateManagerTest {

	private static final String LICENCE_PROP = "com.mia.itmf.lm.license"; //$NON-NLS-1$

	@After
	public void clearAddress() {
		System.clearProperty(LICENCE_PROP);
		ILicenseManagerPreferences.DEFAULT.setLicenceServerAddress(""); //$NON-NLS-1$
	}

	@Test
	public void notAuthorizedWithoutServerAddress() {
		ILicenseManagerPreferences.DEFAULT.setLicenceServerAddress(""); //$NON-NLS-1$
		final LmStateManager manager = new LmStateManager(LmType.BASIC, "Modeler", "user", "pwd"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		assertFalse(manager.isAuthorized());
		assertEquals(Messages.LmStateManager_NoLicenseServer, manager.getErrorString());
	}

	@Test
	public void preferenceChangeNotifiesListenersUnauthorized() {
		final LmStateManager manager = new LmStateManager(LmType.BASIC, "Modeler", "1.0", "user", "pwd"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
		final List<Boolean> notified = new ArrayList<Boolean>();
		// BASIC without a licence file cannot connect: still refused after the change
		manager.addListener(() -> notified.add(Boolean.valueOf(manager.isAuthorized())));
		ILicenseManagerPreferences.DEFAULT.setLicenceServerAddress("lmserver.invalid"); //$NON-NLS-1$
		assertEquals(Collections.singletonList(Boolean.FALSE), notified);
		assertEquals("", manager.getErrorString()); //$NON-NLS-1$
	}

	@Test
	public void systemPropertyOverridesStoredAddress() {
		// stored under the bundle's own node, which needs the bundle's activator
		assertEquals("com.mia.itmf.lm.core", ILicenseManagerPreferences.DEFAULT.getPreferences().name()); //$NON-NLS-1$
		ILicenseManagerPreferences.DEFAULT.setLicenceServerAddress("stored.invalid"); //$NON-NLS-1$
		assertEquals("stored.invalid", ILicenseManagerPreferences.DEFAULT.getLicenceServerAddress()); //$NON-NLS-1$
		System.setProperty(LICENCE_PROP, ""); //$NON-NLS-1$
		assertEquals("", ILicenseManagerPreferences.DEFAULT.getLicenceServerAddress()); //$NON-NLS-1$
		assertFalse(ILicenseManagerPreferences.DEFAULT.isSetLicenceServerAddress());
		assertEquals(Messages.LmStateManager_NoLicenseServer,
				new LmStateManager(LmType.BASIC, "Modeler", "user", "pwd").getErrorString()); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
	}
}
