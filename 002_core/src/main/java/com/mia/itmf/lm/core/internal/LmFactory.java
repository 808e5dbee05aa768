/*
 * Builds license managers from a type and an attribute map: createLmManager hands FLEX, GAP or
 * BASIC to a private builder that reads string keys such as LICENSE_FILE and SERVER_HOST. The
 * helpers getLicenseFileAttribute and getAttribute turn missing or mistyped entries into
 * LmException, and the FLEX and GAP builders first normalise a server address or license path.
 */
package com.mia.itmf.lm.core.internal;

import com.mia.itmf.lm.core.ILmFactory;
import com.mia.itmf.lm.core.ILmFeature;
import com.mia.itmf.lm.core.ILmManager;
import com.mia.itmf.lm.core.LmException;
import com.mia.itmf.lm.core.LmType;
import com.mia.itmf.lm.core.internal.basic.BasicLicenseManager;
import com.mia.itmf.lm.core.internal.flexnet.FLEXlm;
import com.mia.itmf.lm.core.internal.flexnet.jni.FLEXlmProvider;
import com.mia.itmf.lm.core.internal.gap.GapLightLm;
import com.mia.itmf.lm.core.internal.gap.GapServerLm;

import java.io.File;
import java.text.MessageFormat;
import java.util.Map;

@SuppressWarnings("unchecked")
public class LmFactory implements ILmFactory {
	
	public LmFactory() {
	}

	public ILmManager createLmManager(LmType lmType, Map<String, ?> attributes)
			throws LmException {
		// A null type is rejected up front so the switch never receives null.
		if (lmType == null){
			throw new LmException("null is not a valid license manager type");
		}
		ILmManager result = null;
        switch (lmType){
	        case FLEX: 
	        	result = createFlEXLmManager(attributes);
	        	break;
	        case GAP:
	        	result = createGAPLmManager(attributes);
	        	break;
       		case BASIC:
       			result = createBasicLmManager(attributes);
       			break;
	        // Any other type leaves result null, so callers get null rather than an exception.
	        default :
	        	break;
		}
		return result;
	}

	public ILmFeature createLmFeature(String featureName, String featureVersion) {
		return new LmFeature(featureName, featureVersion);
	}

	private static ILmManager createFlEXLmManager(Map<String, ?> attributes)
			throws LmException {
		ILmManager lmManager = null;
		// With no SERVER_HOST the license file is used and must exist; otherwise the file is
		// ignored and the address is normalised.
		String server = (String) attributes.get("SERVER_HOST");
		if (server == null) {
			lmManager = new FLEXlm(new FLEXlmProvider(), getLicenseFileAttribute(attributes));
		} else {
			String serverAddress = checkFlexServerAddress(server);
			lmManager = new FLEXlm(new FLEXlmProvider(), serverAddress);
		}
		return lmManager;
	}

	private static ILmManager createBasicLmManager(Map<String, ?> attributes)
			throws LmException {
		File licenseFile = getLicenseFileAttribute(attributes);
		File lockedOnProject = getAttribute(attributes, "LOCKED_ON_FILE", File.class, false);
		return new BasicLicenseManager(licenseFile, lockedOnProject);
	}

	private static String checkFlexServerAddress(String serverAddress) {
		// A bare host gets an '@' prefix, so myhost becomes @myhost; a whole value of the form
		// digits@name, such as 27000@my-host, is kept as is, while a name with a dot does not
		// match and is prefixed.
		String result = "@" + serverAddress;
		if (serverAddress.matches("^(\\d)*@[\\w\\-]+")) {
			result = serverAddress;
		}
		return result;
	}

	/**
	 * An existing file, given as a File or a path, becomes a file: string with forward slashes; a
	 * String that already starts with file:, or that names no existing file, is returned
	 * unchanged, and a File that is not a regular file, or any other type, gives null.
	 */
	private static String checkGAPLicensePath(Object licensePath) {
		String licenseFile = null;
		if (licensePath instanceof String) {
			licenseFile = (String) licensePath;
			if (!licenseFile.startsWith("file:")) {
				File fic = new File(licenseFile);
				if (fic.isFile()) {
					licenseFile = String.format("file:%s",
							fic.getAbsolutePath().replaceAll("\\\\", "/"));
				}
			}
		} else if (licensePath instanceof File) {
			File fic = (File) licensePath;
			if (fic.isFile()) {
				licenseFile = String.format("file:%s", fic.getAbsolutePath()
						.replaceAll("\\\\", "/"));
			}
		}
		return licenseFile;
	}

	private static ILmManager createGAPLmManager(Map<String, ?> attributes) throws LmException{
		ILmManager lmManager = null;
		Object licensePath = attributes.get("LICENSE_FILE");
		if (licensePath != null) {
			String licenseFile = checkGAPLicensePath(licensePath);
			// Only a null path result falls through to the server manager below.
			if (licenseFile != null) {
				lmManager = new GapLightLm(licenseFile);
			}
		}
		if (lmManager == null) {
			// USERNAME and SERVER_HOST are required; an absent PASSWORD is passed on as null.
			String userName = getAttribute(attributes, "USERNAME", String.class, true);
			String password = getAttribute(attributes, "PASSWORD", String.class, false);
			
			String serverAddress = getAttribute(attributes, "SERVER_HOST", String.class, true);
			lmManager = new GapServerLm(userName, password, serverAddress);
		}
		return lmManager;
	}

	/**
	 * Accepts a File or a path String and throws LmException if the value is absent, of another
	 * type, or not an existing regular file.
	 */
	private static <T> File getLicenseFileAttribute( Map<T, ?> attributes) throws LmException {
		Object licenseObject = attributes.get("LICENSE_FILE");
		File result = null;
		if (licenseObject == null) {
			throw new LmException("A license file is required");
		} else if (licenseObject instanceof File) {
			result = (File) licenseObject;
		} else if (licenseObject instanceof String) {
			result = new File((String) licenseObject);
		} else {
			throw new LmException("Invalid value for license file : it must be a File or a File path");
		}
		if (!result.isFile()) {
			throw new LmException(MessageFormat.format("Invalid value for license file : No such license {0}", result.getPath()));
		}
		return result;
	}

	/**
	 * Returns null for an absent optional key and throws for an absent required key or a value of
	 * another type; the unchecked cast only runs after the isInstance test.
	 */
	private static <T, K> K getAttribute(	Map<T, ?> attributes, T key,	Class<K> attributeType, boolean required) throws LmException {
		Object attribute = attributes.get(key);
		if (attribute == null) {
			if (required) {
				throw new LmException(MessageFormat.format("Invalid attribute value : {0} is required", key));
			}
		} else if (!attributeType.isInstance(attribute)) {
			throw new LmException(MessageFormat.format("Invalid attribute value : a {2} is expected for {0}, but got {1}",
							key, attribute.getClass().getSimpleName(), attributeType.getSimpleName()));
		}
		return (K) attribute;
	}
}
