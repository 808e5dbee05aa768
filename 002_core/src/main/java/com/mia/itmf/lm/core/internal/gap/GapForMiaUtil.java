package com.mia.itmf.lm.core.internal.gap;

import com.mia.itmf.lm.core.ILmFeature;

import java.util.Date;

/**
 * Class that can be used to determine if a feature is compatible with the
 * product capabilities.
 * 
 * 
 */
public final class GapForMiaUtil {

	/**
	 * Prevent from external instantiation.
	 */
	private GapForMiaUtil() {
	}

	/**
	 * Gives the identifier of the specified feature.
	 * <p>
	 * The identifier is the concatenation of the feature name and its version.
	 * The pattern is [featureName]_[featureVersion].
	 * </p>
	 * <p>
	 * For example:<br/>
	 * {CodePlayer,1.0} -> CodePlayer_1_0.<br/>
	 * {QAControl,2.3} -> QAControl_2_3.
	 * </p>
	 * 
	 * @param feature
	 *            The feature for which we want the identifier.
	 * @return The identifier of the {@link ILmFeature}.
	 */
	public static String getOutilGapId(final ILmFeature feature) {
		return new StringBuilder(feature.getName()).append('_').append(
				feature.getVersion().replace('.', '_')).toString();
	}

	/**
	 * Gives the feature name contained in the given id.
	 * 
	 * @see #getOutilGapId(com.mia.itmf.lm.core.ILmFeature)
	 * @param outilGapId
	 *            The identifier.
	 * @return The name of the feature or the whole string if no feature id was
	 *         found..
	 */
	public static String getFeatureName(final String outilGapId) {
		String result;
		final int index = getVersionNumberIndex(outilGapId);
		if (index > 0) {
			result = outilGapId.substring(0, index - 1);
		} else {
			result = outilGapId;
		}
		return result;
	}

	/**
	 * Gives the version of the feature identifier by the given id.
	 * 
	 * @see #getOutilGapId(com.mia.itmf.lm.core.ILmFeature)
	 * @param outilGapId
	 *            The identifier.
	 * @return The version of the feature or 0 if no feature id was found.
	 */
	public static float getVersion(final String outilGapId) {
		final int index = getVersionNumberIndex(outilGapId);
		float result = 0.0F;
		if (index > 0) {
			final String version = outilGapId.substring(index).replace('_', '.');
			result = Float.valueOf(version).floatValue();
		}
		return result;
	}

	/**
	 * Gives the index of the first character of the encoded number in the given
	 * id.
	 * 
	 * @param outilGapId
	 *            The feature identifier.
	 * @return The index of the first character of the encoded number in the
	 *         given id or -1.
	 */
	private static int getVersionNumberIndex(final String outilGapId) {
		int index = outilGapId.lastIndexOf('_');
		if (index > 0) {
			index = outilGapId.substring(0, index).lastIndexOf('_');
		}
		if (index > 0) {
			index++;
			String version = outilGapId.substring(index);
			version = version.replace('_', '.');
			try {
				Float.valueOf(version);
			} catch (final NumberFormatException incorrectVersion) {
				index = -1;
			}
		}
		return index;
	}

	/**
	 * Checks whether the request for tokens can be done when the last
	 * response from the GAP server contained the given line.
	 * 
	 * @param gapOutilLine
	 *            The GAP line to check.
	 * @return <code>true</code> if the request can be done_,
	 *         <code>false</code> otherwise.
	 */
	public static boolean isTokenAvailable(final GapLineTableOutil gapOutilLine) {
		if ((((gapOutilLine.getJetons() == -1) && (gapOutilLine
				.getLicences() == -1)) || ((gapOutilLine
				.getJetons() == -1) && (gapOutilLine
				.getLicences() > gapOutilLine.getConnexionsEnCours()))))
				 {
			return true;
		}
		if ((gapOutilLine.getJetons() > 0)
				&& (gapOutilLine.getJetons() > gapOutilLine.getConnexionsEnCours())) {
			return true;
		}
		return false;
	}

	/**
	 * Tells whether the given line contains information compatible with the
	 * given feature.
	 * <p>
	 * Features names must match and the requested feature lower or equal to the
	 * provided feature.
	 * </p>
	 * 
	 * @param aLine
	 *            The line to check.
	 * @param feature
	 *            The feature to compare.
	 * @return <code>true</code> if compatible, <code>false</code> otherwise.
	 */
	public static boolean isCompatible(final GapLineTableOutil aLine,
			final ILmFeature feature) {
		boolean compatible = false;
		if (getFeatureName(aLine.getIdentifiant()).equals(feature.getName())) {
			final float supportedNum = getVersion(aLine.getIdentifiant());
			final float featureNum = Float.valueOf(feature.getVersion())
					.floatValue();
			compatible = featureNum <= supportedNum;
		}
		return compatible;
	}

	/**
	 * Gives the expiration date described in the given line.
	 * 
	 * @param gapOutilLine
	 *            The line to read.
	 * @return The expiration date.
	 */
	public static Date getExpirationDate(final GapLineTableOutil gapOutilLine) {
		return gapOutilLine.getExpirationDate();
	}
}
