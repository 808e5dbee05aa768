/*
 * Grants licenses from a properties file whose keys read name-version-expiry and whose values are
 * numeric keys. The constructor fixes a host identity, either the local host name or a SHA-1 hex
 * digest of a locking file. Each check reloads the file, picks a matching entry, validates its key
 * against that identity through KeyManager and parses the expiry. createConnection, daysLeft and
 * checkFeatureAvailability all rely on that check.
 */
package com.mia.itmf.lm.core.internal.basic;

import com.mia.itmf.lm.core.ILmConnection;
import com.mia.itmf.lm.core.ILmConnectionListener;
import com.mia.itmf.lm.core.ILmFeature;
import com.mia.itmf.lm.core.LmException;
import com.mia.itmf.lm.core.internal.AbstractLicenseManager;
import com.mia.itmf.lm.core.internal.FilesUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.DateFormat;
import java.text.MessageFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.Enumeration;
import java.util.List;
import java.util.Locale;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

final public class BasicLicenseManager extends AbstractLicenseManager {

	private static final char SEPARATOR = '-';

	/**
	 * Set once at class load, so every expiry comparison uses that moment, not the current time.
	 */
	private static final Date TODAY = new Date();

	private static final String PERMANENT_TOKEN = "permanent";

	/**
	 * license properties file
	 */
	private final transient File licenseFile;
	
	/**
	 * Stays null when the locking file cannot be read or hashed, and every later check then fails.
	 */
	private transient String hostID;

	/**
	 * Constructs a BasicLicenseManager.
	 * @param licenseFile a properties file, filled with entries like :
	 * <tt>&lt;FeatureName&gt;-&lt;version&gt;-&lt;expiration date&gt; = &lt;key number&gt; </tt>,
	 * where the expiration date may be <tt>permanent</tt>
	 * @param lockedOnProject {@link File} on which the key should be locked
	 * (locked on localhost if null) 
	 */
	public BasicLicenseManager(File licenseFile, File lockedOnProject) {
		this.licenseFile = licenseFile;
		FileInputStream fis = null;
		try {

			if (lockedOnProject == null) {
				hostID = InetAddress.getLocalHost().getHostName();
			} else {
				try {
					fis = new FileInputStream(lockedOnProject);
					byte[] hashableBytes = new byte[(int) lockedOnProject.length()];
					fis.read(hashableBytes);
					fis.close();
					MessageDigest md;
					try {
						// The identity becomes the hex of the file's SHA-1 digest, tying keys to
						// the file's contents instead of a machine.
						md = MessageDigest.getInstance("SHA-1");
						byte[] shaBytes = md.digest(hashableBytes);
						hostID = FilesUtil.byte2hex(shaBytes);
					} catch (NoSuchAlgorithmException exc) {
						log(exc);
					}
				} catch (FileNotFoundException e) {
					log(e);
				} catch (IOException e) {
					log(e);
				} finally {
					if (fis != null) {
						try {
							fis.close();
						} catch (IOException e) {
							log(e);
						}
					}
				}
			}
		} catch (UnknownHostException e) {
			// An unresolvable local host name makes keys be checked against localhost.
			hostID = "localhost";
		}
	}

	@Override
	protected ILmConnection createConnection(ILmFeature profile, ILmConnectionListener listener) 
		throws LmException {
		// An invalid license throws before any connection exists; daysLeft then reruns the check
		// to get the expiry.
		checkLicense(profile);
		ILmConnection connection = new BasicConnection(this, profile);
		connection.setElectedLicenseKeySupplier(licenseFile.getAbsolutePath());
		connection.setDaysLeft(daysLeft(connection));
		return connection;
	}

	public int daysLeft(ILmConnection connection) {
		int daysLeft = -1;
		Date expirationDate = null;
		try {
			// A failed check is logged and getDaysLeft from the base class gets a null date.
			expirationDate = checkLicense(connection.getFeature());
		} catch (LmException e) {
			log(e);
		}
		daysLeft = getDaysLeft(expirationDate);
		return daysLeft;
	}

	public String checkFeatureAvailability(ILmFeature feature) {
		Date expirationDate = null;
		String result = null;
		try {
			expirationDate = checkLicense(feature);
			// Null means usable, that is a permanent license or one expiring after TODAY;
			// otherwise a message, or the check's own error text, is returned.
			if (expirationDate != null
					&& (INFINITE.equals(expirationDate) || TODAY.before(expirationDate))) {
				// ok : nothing to do
			} else {
				result = MessageFormat.format(
						"The license for the feature named \"{0}\" has expired",
						feature.getName());
			}
		} catch (LmException e) {
			result = e.getMessage();
		}
		return result;
	}

	/**
	 * Used in error messages: Editor with version 2.0+ gives Editor_2.0+, or just Editor for an
	 * empty version.
	 */
	private static String getFeatureSignature(ILmFeature profile) {
		String feature = profile.getName();
		if (profile.getVersion().length() > 0) {
			feature = new StringBuilder(feature).append("_")
					.append(profile.getVersion()).toString();
		}
		return feature;
	}

	/**
	 * Check if there is a valid license for <code>profile</code>.
	 * 
	 * @param profile feature to check the license for
	 * @return expiration date, that will be {@link #INFINITE} for permanent licences.
	 * @throws LmException if no valid license is available
	 */
	private Date checkLicense(ILmFeature profile) throws LmException {
		// Fixed order: host identity, file read, matching entry, non-empty key, key valid for this
		// host or for ANY, then expiry, each failing with its own LmException.
		Exception error = null;
		if (hostID == null) {
			throw new LmException("Locked on a file that is not found or unreadable.");
		}
		Properties licenses = new Properties();
		try {
			licenses.load(new FileInputStream(licenseFile));
		} catch (IOException e) {
			error = e;
		}
		if (error != null) {
			throw new LmException(MessageFormat.format("Unable to read the license file \"{0}\"", licenseFile));
		}
		final String featureSignature = getFeatureSignature(profile);

		final String datedFeature = getLicenseFeature(licenses, profile);

		if (datedFeature == null) {
			throw new LmException(MessageFormat.format("Unknown feature: {0}", featureSignature));
		}
		String licenseKey = licenses.getProperty(datedFeature);
		if (licenseKey.length() == 0) {
			throw new LmException(MessageFormat.format("No key specified fr feature: {0}", featureSignature));
		}
		if (!(KeyManager.isValidKey(licenseKey, datedFeature, hostID))) {
			throw new LmException(MessageFormat.format("Invalid key for feature: {0} and host: {1}", featureSignature, hostID));
		}
		Date expirationDate = parseExpirationDate(datedFeature);
		if (expirationDate.before(TODAY)) {
			throw new LmException(MessageFormat.format("Expired license for feature: {0}", featureSignature));
		}
		return expirationDate;
	}

	private static String getLicenseFeature(Properties licenses, ILmFeature profile) {
		String result = null;
		for (Enumeration<?> e = licenses.keys(); e.hasMoreElements();) {
			String licenseFeature = e.nextElement().toString();
			// The text before the first '-' is the name, compared ignoring case; the first match
			// in Properties enumeration order wins.
			int separator1 = licenseFeature.indexOf(SEPARATOR);
			if (separator1 != -1) {
				if (licenseFeature.substring(0, separator1).equalsIgnoreCase(profile.getName())) {
					// ok, we have the name
					int separator2 = licenseFeature.lastIndexOf(SEPARATOR);
					if (separator2 != -1) {
						// maybe a version number before the second separator ?
						if (profile.getVersion().length() > 0) {
							// the feature is formated like this :
							// <feature_name>-<license_version>-<date>
							String okVersion = licenseFeature.substring(separator1 + 1, separator2 - 1);
							// ( -1 because of the final '+' )
							if (profile.getVersion().length() > 0) {
								String profileVersion = profile.getVersion()
										.substring(0,profile.getVersion().length() - 1);
								// For key Editor-2.0+-permanent the separators are at 6 and 11, so
								// the licensed version is 2.0; feature version 1.5+ loses its last
								// character to 1.5, and 1.5 <= 2.0 selects the entry. An empty
								// feature version never matches, and non-numeric text makes
								// Float.valueOf throw NumberFormatException.
								float okVersionNumber = Float.valueOf(okVersion);
								float profileVN = Float.valueOf(profileVersion);
								if (profileVN <= okVersionNumber) {
									result = licenseFeature;
									break;
								}
							}
						}
					}
				}
			}
		}
		return result;
	}

	private static Date parseExpirationDate(String datedFeature) throws LmException {
		Date resultDate = null;
		Throwable error = null;
		try {
			int separator = datedFeature.lastIndexOf(SEPARATOR);
			if (separator == -1) {
				throw new LmException(MessageFormat.format("Invalid expiration date for feature : {0}", datedFeature));
			}
			String encodedExpiration = datedFeature.substring(separator + 1);
			// The text after the last '-' is the expiry: permanent in any case maps to INFINITE,
			// anything else is parsed as a French short date with the day first, and a parse
			// failure becomes an LmException.
			if (PERMANENT_TOKEN.equalsIgnoreCase(encodedExpiration)) {
				resultDate = INFINITE;
			} else {
				DateFormat dateFormat = DateFormat.getDateInstance(DateFormat.SHORT, Locale.FRANCE);
				resultDate = dateFormat.parse(datedFeature.substring(separator + 1));
			}
		} catch (ParseException e) {
			error = e;
		}
		if (error != null) {
			throw new LmException(MessageFormat.format("Invalid expration date for feature : {0}", datedFeature));
		}
		return resultDate;
	}

	public List<String> getAvailableFeaturesNames() {
		List<String> result = new ArrayList<String>();
		Properties licenses = new Properties();
		try {
			licenses.load(new FileInputStream(licenseFile));
			for (Enumeration<?> e = licenses.keys(); e.hasMoreElements();) {
				String key = (String)e.nextElement();
				// Each key adds its text before the first '-', so two versions of a feature repeat
				// the name; any failure, including a key without '-', is logged and the names
				// gathered so far are returned.
				result.add(key.substring(0, key.indexOf(SEPARATOR)));
			}
		} catch (Exception e) {
			log(e);
		}
		return result;
	}

	public String getName() {
		return "BLM";
	}

	private static void log(Throwable error) {
		if (error != null) {
			Logger.getAnonymousLogger().log(Level.OFF, error.getMessage());
		}
	}

	/**
	 * The same path that createConnection records as each connection's elected supplier.
	 */
	public String getLicenseKeySuppliers() {
		return licenseFile.getAbsolutePath();
	}
}
