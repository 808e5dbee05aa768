package com.mia.itmf.lm.core.internal.gap;

import java.text.MessageFormat;

/**
 * The name of the error codes provided by the Gap dll.
 * 
 * 
 */
public final class GapErrorCodes {

	/**
	 * No error.
	 */
	public static final int L_NO_ERROR = 0;

	/**
	 * A warning, displayed without message.
	 */
	public static final int L_WARNING = 1;
	/**
	 * A parameter is invalid.
	 */
	public static final int L_INVALID_PARAMS = -1;

	/**
	 * The key could not be found by the {@link GapLightLm} object.
	 */
	public static final int L_NO_VALID_KEY = -2;
	/**
	 * The license could not be found by the {@link GapLightLm} object.
	 */
	public static final int L_NO_LICENSE = -3;

	/**
	 * The corrupted license could not be read by the {@link GapLightLm} object.
	 */
	public static final int L_CORRUPTED_LIC = -4;

	/**
	 * The machine is unknown.
	 */
	public static final int L_UNKNOWN_MACHINE = -5;

	/**
	 * The requested tool is unknown.
	 */
	public static final int L_UNKNOWN_TOOL = -6;

	/**
	 * The tool has expired.
	 */
	public static final int L_EXPIRED_TOOL = -7;

	/**
	 * An error occurred but we do not know what it is.
	 * <p>
	 * Error codes less than that mean there is an error in the configuration.
	 * </p>
	 */
	public static final int L_UNKNOWN_ERROR = -999;

	/**
	 * No error.
	 */
	public static final int S_NO_ERROR = 1;

	/**
	 * The connection to the {@link GapServerLm} license server failed.
	 */
	public static final int S_LINK_FAILED = -1;

	/**
	 * The password is invalid.
	 */
	public static final int S_BAD_PASS = -10;
	/**
	 * The user is unknown to the {@link GapServerLm} license server.
	 */
	public static final int S_BAD_USER = -11;

	/**
	 * Invalid account in the {@link GapServerLm} license server.
	 */
	public static final int S_BAD_ACCOUNT = -12;

	/**
	 * LDAP error in {@link GapServerLm} license server.
	 */
	public static final int S_LDAP_ERROR = -13;

	/**
	 * LDAP create error in the {@link GapServerLm} license server.
	 */
	public static final int S_LDAP_CREATE = -14;

	/**
	 * Error on crypted signature verification in the {@link GapServerLm}
	 * license server.
	 */
	public static final int S_SIG_CHECK = -15;

	/**
	 * Error on crypted signature creation in the {@link GapServerLm} license
	 * server.
	 */
	public static final int S_SIG_CREATE = -16;
	
	/**
	 * Error on crypto public key retrieval.
	 */
	public static final int S_PUBKEY_FETCH = -17;

	/**
	 * No crypted signature to check in the {@link GapServerLm} license server.
	 */
	public static final int S_NO_SIG = -18;

	/**
	 * Error on thread notification of the GAP server.
	 */
	public static final int S_THREAD_NOTIF = -23;

	/**
	 * Error on the {@link GapServerLm} license server administration
	 * configuration.
	 */
	public static final int S_ADMIN_CONF = 998;

	/**
	 * The {@link GapServerLm} license server is not available.
	 */
	public static final int S_SERVER_DOWN = 999;

	/**
	 * One thousand.
	 * <p>
	 * Used in error code display in {@link #lightMessage(String, String, int)}.
	 * </p>
	 */
	private static final int THOUSAND = 1000;

	/**
	 * Gives the message corresponding to the given code for the
	 * {@link GapLightLm} manager.
	 * 
	 * @param managerName
	 *            The name of the manager.
	 * @param tool
	 *            The tool name.
	 * @param errCode
	 *            The code of the error.
	 * @return The message for the specified error code.
	 */
	public static String lightMessage(final String managerName,
			final String tool, final int errCode) {
		String errMsg = null;
		switch (errCode) {
		case L_INVALID_PARAMS:
			errMsg = MessageFormat.format(
					"[{0}]  Invalid Parameters", managerName); //$NON-NLS-1$
			break;
		case L_NO_LICENSE:
			errMsg = MessageFormat.format(
					"[{0}]  No license file found", managerName); //$NON-NLS-1$
			break;
		case L_CORRUPTED_LIC:
			errMsg = MessageFormat.format(
					"[{0}]  Corrupted license file found", managerName); //$NON-NLS-1$
			break;
		case L_EXPIRED_TOOL:
			errMsg = MessageFormat.format("[{0}]  Expired tool.", managerName); //$NON-NLS-1$
			break;
		case L_NO_ERROR:
			// No error to display.
		case L_WARNING:
			// No error to display.
			break;
		case L_UNKNOWN_MACHINE:
			errMsg = MessageFormat.format(
					"[{0}]  Unknown machine.", managerName); //$NON-NLS-1$
			break;
		case L_UNKNOWN_TOOL:
			errMsg = MessageFormat.format("[{0}]  Unknown tool : {1}", //$NON-NLS-1$
					managerName, tool);
			break;
		case L_NO_VALID_KEY:
			errMsg = MessageFormat.format("[{0}]  No valid Key", managerName); //$NON-NLS-1$
			break;
		case L_UNKNOWN_ERROR:
			errMsg = MessageFormat.format("[{0}]  Unknown Error.", managerName); //$NON-NLS-1$
			break;
		default:
			errMsg = MessageFormat.format("[{0}]  Unknown Error ({1})", //$NON-NLS-1$
					managerName, errCode);
			break;
		}
		/*
		 * Error in configuration file are computed from the error code
		 * differently than the other errors
		 */
		if (errCode < L_UNKNOWN_ERROR) {
			errMsg = MessageFormat.format("[{0}]  Error in configuration at line {1}", managerName, -errCode - THOUSAND); //$NON-NLS-1$
		}
		return errMsg;
	}

	/**
	 * Gives the message corresponding to the given code for the
	 * {@link GapServerLm} manager.
	 * 
	 * @param userName
	 *            The name of the user.
	 * @param tool
	 *            The tool name.
	 * @param errCode
	 *            The code of the error.
	 * @return The message for the specified error code.
	 */
	public static String serverMessage(final String userName, final String tool,
			final int errCode) {
		String errMsg = null;
		switch (errCode) {
		case S_LINK_FAILED:
			errMsg = MessageFormat.format(
					"[GAP Server] Connection Failed : {0}", tool); //$NON-NLS-1$
			break;
		case S_BAD_PASS:
			errMsg = "[GAP Server] Bad password."; //$NON-NLS-1$
			break;
		case S_BAD_USER:
			errMsg = MessageFormat.format(
					"[GAP Server] Unknown user : {0}", userName); //$NON-NLS-1$
			break;
		case S_BAD_ACCOUNT:
			errMsg = MessageFormat.format(
					"[GAP Server] Invalid user account : {0}", userName); //$NON-NLS-1$
			break;
		case S_LDAP_ERROR:
			errMsg = "[GAP Server] LDAP error."; //$NON-NLS-1$
			break;
		case S_LDAP_CREATE:
			errMsg = "[GAP Server] LDAP create error."; //$NON-NLS-1$
			break;
		case S_SIG_CHECK:
			errMsg = "[GAP Server] Error on crypted signature verification."; //$NON-NLS-1$
			break;
		case S_SIG_CREATE:
			errMsg = "[GAP Server] Error on crypted signature creation."; //$NON-NLS-1$
			break;
		case S_PUBKEY_FETCH:
			errMsg = "[GAP Server] Error on crypto public key retrieval."; //$NON-NLS-1$
			break;
		case S_NO_SIG:
			errMsg = "[GAP Server] No crypto signature to verify."; //$NON-NLS-1$
			break;
		case S_THREAD_NOTIF:
			errMsg = "[GAP Server] Error on thread notification."; //$NON-NLS-1$
			break;
		case S_ADMIN_CONF:
			errMsg = "[GAP Server] Error on administration configuration."; //$NON-NLS-1$
			break;
		case S_SERVER_DOWN:
			errMsg = "[GAP Server] Server unavailable."; //$NON-NLS-1$
			break;
		case S_NO_ERROR:
			// No error to display.
			break;
		default:
			errMsg = MessageFormat.format("[GAP Server] Unknown Error ({0})", //$NON-NLS-1$
					errCode);
			break;
		}
		return errMsg;
	}

	/**
	 * Prevent this class from being instantiated from the outside.
	 */
	private GapErrorCodes() {
		// Private constructor.
	}
}
