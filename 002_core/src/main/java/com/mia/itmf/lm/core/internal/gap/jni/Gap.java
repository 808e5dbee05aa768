/*
 * Abstract license manager backed by a native library reached through JNI; on win32 the static
 * initializer loads two native libraries before any native method can run. License lines come from
 * getAvailableFeatures as one encoded string, which getAvailableOutils splits into
 * GapLineTableOutil entries. Availability checks and createGapConnection both pick a compatible
 * line that still has a token. The connection is then opened natively with the stored user name,
 * the subclass password and that line's identifier. Subclasses set the user name and supply the
 * password, the provider name and the text for native error codes.
 */
package com.mia.itmf.lm.core.internal.gap.jni;

import com.mia.itmf.lm.core.ILmConnection;
import com.mia.itmf.lm.core.ILmConnectionListener;
import com.mia.itmf.lm.core.ILmFeature;
import com.mia.itmf.lm.core.LmException;
import com.mia.itmf.lm.core.exception.LicenseManagerRuntimeException;
import com.mia.itmf.lm.core.internal.AbstractLicenseManager;
import com.mia.itmf.lm.core.internal.InternalLmDllUtils;
import com.mia.itmf.lm.core.internal.gap.GapConnection;
import com.mia.itmf.lm.core.internal.gap.GapForMiaUtil;
import com.mia.itmf.lm.core.internal.gap.GapLineTableOutil;

import java.text.MessageFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.StringTokenizer;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.eclipse.core.runtime.Platform;

public abstract class Gap extends AbstractLicenseManager {

	protected final static char SEPARATOR = '-';


	static {
		// A load failure is rethrown unchecked, so class initialization fails and no Gap subclass
		// can be used. On any other OS nothing is loaded here.
		if (Platform.getOS().equals("win32")) {
			try {
				System.load(InternalLmDllUtils.getCSAPI().getAbsolutePath());
				System.load(InternalLmDllUtils.getGAP().getAbsolutePath());
			} catch (Throwable t) {
				throw new LicenseManagerRuntimeException(
						"Please check that vcredist is installed in your operating system. (http://www.microsoft.com/fr-fr/download/details.aspx?id=21254)",
						t);
			}
		}
	}
	
	protected final static String PERMANENT_TOKEN = "GAP_LIGHT";
	protected final static String GAP_LIGHT_RC = "GAP_LIGHT_RC";
	
	/**
	 * Stays null until a subclass calls setUserName. It is sent both when opening and when closing
	 * connections.
	 */
	private transient String userName;
	
	protected static native String getAvailableFeatures();

	protected static native int closeConnection(String userName,
			String featureName, String connectionId);

	protected static native void initialize(String providerName);

	/**
	 * The returned Object is interpreted by createGapConnection: null, an Integer error code or a
	 * String connection id.
	 */
	protected static native Object openConnection(String userName,
			String password, String identifiant);

	protected static native boolean setServerAddress(String serverName);

	protected static native Object getFirstProfile(String providerName, String profileName);

	public static native String getLicenceText();

	/**
	 * Closes with the current userName, so changing the user name between open and close sends a
	 * different name than the one used to open.
	 */
	public void closeConnection(ILmConnection connection) {
		Gap.closeConnection(this.userName, connection.getFeature().getName(),
				connection.getIdAsString());
	}

	protected final void setUserName(String aUserName) {
		this.userName = aUserName;
	}

	protected final String getUserName() {
		return userName;
	}
	
	protected abstract String getPassword();

	protected abstract String getProviderName();
	
	protected ILmConnection createGapConnection(ILmFeature feature,
			ILmConnectionListener listener) throws LmException {
		// Flow: find a usable license line, open natively, map the result, build the
		// GapConnection, then notify the listener.
		GapConnection connection = null;
		GapLineTableOutil outilGapAvailable = getCompatibleAvailableOutil(feature);
		if (outilGapAvailable == null) {
			throw new LmException(MessageFormat
							.format("[{0}] No GAP license for feature {1} and version {2}", getName(), feature.getName(), feature.getVersion()));
		}
		Object result = Gap.openConnection(this.getUserName(),
				getPassword(),
				outilGapAvailable.getIdentifiant());

		if(result==null){
			throw new LmException(MessageFormat
					.format("[{0}] Could not open connection. Unknown Error", getName()));
		}
		
		// Any result type other than Integer or String falls to the final else and is reported as
		// an unknown error.
		if ((result instanceof Integer) || (result instanceof String)) {
			String connectionID = null;
			if (result instanceof Integer) {
				int errCode = (Integer) result;
				String errMsg = this.getErrorMessage(errCode, outilGapAvailable.getIdentifiant());
				// When getErrorMessage returns null for a code, no exception is thrown and the
				// connection is still built with a null connectionID.
				if (errMsg != null)
					throw new LmException(errMsg, errCode);
			} else{
				connectionID = (String) result;
			}			

			Date expirationDate = outilGapAvailable.getExpirationDate();	
			// Days left are computed by the inherited getDaysLeft from the chosen line's
			// expiration date.
			int daysLeft=getDaysLeft(expirationDate);
			
			connection = new GapConnection(this, feature, daysLeft, connectionID,
					getProviderName());
			// The listener is called only after the connection object exists, and it receives null
			// in the non-fatal error-code case.
			listener.opened(connectionID);
		} else {
			throw new LmException(MessageFormat
					.format("[{0}] Could not open connection. Unknown Error", getName()));
		}
		return connection;	
		
	}
	
	protected abstract String getErrorMessage(int errorCode, String identifier);	
	
	@Override
	public String checkFeatureAvailability(ILmFeature feature) {
		
		String errorMsg = null;
		// Returns null when a compatible line with a free token exists, otherwise a message in the
		// same format createGapConnection throws.
		GapLineTableOutil outilGapId = getCompatibleAvailableOutil(feature);
		if (outilGapId==null) {
			errorMsg =MessageFormat.format("[{0}] No GAP license for feature {1} and version {2}", getName(), feature.getName(), feature.getVersion());
		}
		return errorMsg;
		
	}	
	
	@Override
	public List<String> getAvailableFeaturesNames(){
		List<String> availables = new ArrayList<String>();

		// If parsing fails, the list stays empty. If getFeatureName throws part-way, the names
		// added so far are returned. The error is only logged at INFO.
		try {
			List<GapLineTableOutil> lines = getAvailableOutils();
			for (GapLineTableOutil aLine : lines) {
				availables.add(GapForMiaUtil.getFeatureName(aLine.getIdentifiant()));
			}
			return availables;
			
		} catch (Exception e) {
			Logger.getAnonymousLogger().log(Level.INFO,
					MessageFormat.format("[License information] {0}", e.toString()));
		}
		return availables;
	}
	
	protected static GapLineTableOutil getCompatibleAvailableOutil(ILmFeature feature) {
		GapLineTableOutil outilGapId = null;

		try {
			List<GapLineTableOutil> lines = getAvailableOutils();
			List<GapLineTableOutil> matchingGapLines = new ArrayList<GapLineTableOutil>();			
			for (GapLineTableOutil aLine : lines) {
				if (GapForMiaUtil.isCompatible(aLine, feature)) {
					matchingGapLines.add(aLine);
				}
			}
			
			// The loop does not stop at a hit, so the last matching line with a token wins. For
			// example, if lines A and B are both compatible and both have tokens, B is returned.
			if (!matchingGapLines.isEmpty()) {				
				for (GapLineTableOutil aLine : matchingGapLines) {
					if (GapForMiaUtil.isTokenAvailable(aLine)) {
						outilGapId = aLine;
					}
				}
			}
			return outilGapId;
		} catch (Exception e) {
			Logger.getAnonymousLogger().log(Level.INFO,
					MessageFormat.format("[License information] {0}", e.toString()));
		}
		return outilGapId;
	}

	protected static List<GapLineTableOutil> getAvailableOutils() throws ParseException{
		List<GapLineTableOutil> lines = new ArrayList<GapLineTableOutil>();
		String encodedLines = Gap.getAvailableFeatures();
		// A null or empty native string gives an empty list. Example: "(a)-(b)" splits into "(a"
		// and "-(b", which register "a" and "b". StringTokenizer drops empty tokens between
		// consecutive ')' characters.
		if(encodedLines!=null && encodedLines.length()>0){
			// Entries are closed by ')'; the first one starts with '(', the following ones with one extra leading character before it
			StringTokenizer tokenizer = new StringTokenizer(encodedLines,")");
			while (tokenizer.hasMoreTokens()) {
				String encodedLine = tokenizer.nextToken();
				if(encodedLine.length()>0){
					if(encodedLine.charAt(0)=='('){
						registerTool(lines,encodedLine.substring(1));
					}else{
						registerTool(lines,encodedLine.substring(2));
					}
				}
			}
		}
		return lines;
	}
	
	/**
	 * The GapLineTableOutil constructor may throw ParseException. That exception propagates
	 * through getAvailableOutils to callers that catch and log it.
	 */
	protected static void registerTool(List<GapLineTableOutil> tools, String description) throws ParseException {
		tools.add(new GapLineTableOutil(description));
	}	
	
}
