/*
 * Exercises the static GAP helpers with no server. GapLineTableOutil parses a semicolon-separated
 * line of identifier, connection count, licence count, token count and expiry. GapForMiaUtil
 * splits identifiers into a feature name and a version, and decides compatibility and token
 * availability. GapErrorCodes turns codes into messages, or into null when there is nothing to
 * report.
 */
package com.mia.itmf.tests.lm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.mia.itmf.lm.core.ILmFactory;
import com.mia.itmf.lm.core.internal.gap.GapErrorCodes;
import com.mia.itmf.lm.core.internal.gap.GapForMiaUtil;
import com.mia.itmf.lm.core.internal.gap.GapLineTableOutil;

import java.util.Calendar;
import java.util.GregorianCalendar;

import org.junit.Test;

/** The plain-Java rules of the GAP managers: line parsing, tokens, versions and error messages. */
public class GapLicenceUtilsTest {

	/**
	 * Reads the year through a calendar, since the parsed line exposes its expiry only as a Date.
	 */
	private static int year(final GapLineTableOutil line) {
		final Calendar calendar = new GregorianCalendar();
		calendar.setTime(line.getExpirationDate());
		return calendar.get(Calendar.YEAR);
	}

	@Test
	public void parsesLinesAndMatchesFeatures() throws Exception {
		final GapLineTableOutil line = new GapLineTableOutil("Code_Player_2_5;1;3;-1;31/12/30"); //$NON-NLS-1$
		assertEquals("Code_Player_2_5", line.getIdentifiant()); //$NON-NLS-1$
		assertEquals(1, line.getConnexionsEnCours());
		assertEquals(3, line.getLicences());
		assertEquals(-1, line.getJetons());
		assertEquals(2030, year(line));
		// A NULL expiry is expected to be read as a fixed far-off year rather than rejected.
		assertEquals(2099, year(new GapLineTableOutil("Tool_1_0;0;-1;-1;NULL"))); //$NON-NLS-1$

		assertEquals("Code_Player", GapForMiaUtil.getFeatureName(line.getIdentifiant())); //$NON-NLS-1$
		assertEquals(2.5f, GapForMiaUtil.getVersion(line.getIdentifiant()), 0f);
		// An identifier with no version part comes back whole as its feature name, and one whose
		// version parts are not numbers gives version zero.
		assertEquals("NoVersion", GapForMiaUtil.getFeatureName("NoVersion")); //$NON-NLS-1$ //$NON-NLS-2$
		assertEquals(0f, GapForMiaUtil.getVersion("Tool_x_y"), 0f); //$NON-NLS-1$
		assertEquals("Code_Player_2_5", GapForMiaUtil.getOutilGapId( //$NON-NLS-1$
				ILmFactory.INSTANCE.createLmFeature("Code_Player", "2.5"))); //$NON-NLS-1$ //$NON-NLS-2$

		// Compatibility needs the exact feature name and a requested version no higher than the
		// line's. With a line at 2.5, requests for 2.5 and 1.0 pass and 3.0 does not, and Code is
		// not accepted as a prefix of Code_Player.
		assertTrue(GapForMiaUtil.isCompatible(line, ILmFactory.INSTANCE.createLmFeature("Code_Player", "2.5"))); //$NON-NLS-1$ //$NON-NLS-2$
		assertTrue(GapForMiaUtil.isCompatible(line, ILmFactory.INSTANCE.createLmFeature("Code_Player", "1.0"))); //$NON-NLS-1$ //$NON-NLS-2$
		assertFalse(GapForMiaUtil.isCompatible(line, ILmFactory.INSTANCE.createLmFeature("Code_Player", "3.0"))); //$NON-NLS-1$ //$NON-NLS-2$
		assertFalse(GapForMiaUtil.isCompatible(line, ILmFactory.INSTANCE.createLmFeature("Code", "1.0"))); //$NON-NLS-1$ //$NON-NLS-2$
	}

	/**
	 * Builds a line with the given counts and a null expiry, so only the three counts decide the
	 * result.
	 */
	private static boolean tokens(final int connections, final int licences, final int tokens) throws Exception {
		return GapForMiaUtil.isTokenAvailable(new GapLineTableOutil(
				"Tool_1_0;" + connections + ';' + licences + ';' + tokens + ";null")); //$NON-NLS-1$ //$NON-NLS-2$
	}

	@Test
	public void tokenAvailability() throws Exception {
		// With -1 licences and -1 tokens there is no limit, so 5 connections still pass. With 3
		// licences, 2 connections pass and 3 do not.
		assertTrue(tokens(5, -1, -1));
		assertTrue(tokens(2, 3, -1));
		assertFalse(tokens(3, 3, -1));
		// A token count other than -1 takes over from the licence count. 2 connections out of 3
		// tokens pass even with 0 licences, 3 of 3 fail despite 9 licences, and 0 tokens fail even
		// with no connection.
		assertTrue(tokens(2, 0, 3));
		assertFalse(tokens(3, 9, 3));
		assertFalse(tokens(0, 9, 0));
	}

	@Test
	public void errorCodeMessages() {
		// No-error and warning codes both give null, meaning nothing to show.
		assertNull(GapErrorCodes.lightMessage("GAP Light", "Tool", GapErrorCodes.L_NO_ERROR)); //$NON-NLS-1$ //$NON-NLS-2$
		assertNull(GapErrorCodes.lightMessage("GAP Light", "Tool", GapErrorCodes.L_WARNING)); //$NON-NLS-1$ //$NON-NLS-2$
		assertEquals("[GAP Light]  Unknown tool : Tool", //$NON-NLS-1$
				GapErrorCodes.lightMessage("GAP Light", "Tool", GapErrorCodes.L_UNKNOWN_TOOL)); //$NON-NLS-1$ //$NON-NLS-2$
		assertEquals("[GAP Light]  Error in configuration at line 12", //$NON-NLS-1$
				GapErrorCodes.lightMessage("GAP Light", "Tool", -1012)); //$NON-NLS-1$ //$NON-NLS-2$
		assertEquals("[GAP Light]  Unknown Error (-42)", GapErrorCodes.lightMessage("GAP Light", "Tool", -42)); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		// Server messages name the user for a bad user and the tool for a failed link.
		assertNull(GapErrorCodes.serverMessage("bob", "Tool", GapErrorCodes.S_NO_ERROR)); //$NON-NLS-1$ //$NON-NLS-2$
		assertEquals("[GAP Server] Unknown user : bob", //$NON-NLS-1$
				GapErrorCodes.serverMessage("bob", "Tool", GapErrorCodes.S_BAD_USER)); //$NON-NLS-1$ //$NON-NLS-2$
		assertEquals("[GAP Server] Connection Failed : Tool", //$NON-NLS-1$
				GapErrorCodes.serverMessage("bob", "Tool", GapErrorCodes.S_LINK_FAILED)); //$NON-NLS-1$ //$NON-NLS-2$
		assertEquals("[GAP Server] Unknown Error (7)", GapErrorCodes.serverMessage("bob", "Tool", 7)); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
	}
}
