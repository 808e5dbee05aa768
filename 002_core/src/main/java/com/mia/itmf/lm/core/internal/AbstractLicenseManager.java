package com.mia.itmf.lm.core.internal;

import com.mia.itmf.lm.core.ILmConnection;
import com.mia.itmf.lm.core.ILmConnectionListener;
import com.mia.itmf.lm.core.ILmFeature;
import com.mia.itmf.lm.core.ILmManager;
import com.mia.itmf.lm.core.LmException;

import java.text.MessageFormat;
import java.util.Date;
import java.util.GregorianCalendar;

/**
 * This class defines several generic methods useful to have the License 
 * manager working properly.
 *
 */
public abstract class AbstractLicenseManager implements ILmManager {

	/**
	 * Year used to expose the max year.
	 */
	protected static final int INFINITE_YEAR = 2099;
	/**
	 * Constant for an unlimited expiration date: February 1, 2099.
	 */
	protected static final Date INFINITE = new GregorianCalendar(INFINITE_YEAR, 1, 1).getTime();
	/**
	 * Defines the today date.
	 */
	private static final Date TODAY = new Date();
	/**
	 * The number of days in a year.
	 */
	private static final int YEAR_DAYS = 365;
	/**
	 * Number of milliseconds in one day.
	 */
	private static final long DAY_MILLISEC = 1000*60*60*24;

	/**
	 * Creates the real instance of this manager and connection. 
	 * @param feature the requested feature for the opened connection
	 * @param listener the listener used by the created connection. Not null.
	 * @return the not null instance of the created connection.
	 * @throws LmException if the creation of the connection fails
	 */
	protected abstract ILmConnection createConnection(ILmFeature feature,
			ILmConnectionListener listener) throws LmException;


	/**
	 * Never throws because of LmException and never returns null. A failure is reported to the
	 * listener and wrapped in a RefusedConnection.
	 */
	@Override
	public final ILmConnection openConnection(final ILmFeature feature, final ILmConnectionListener listener) {
		ILmConnection result = null;
		final ILmConnectionListener theListener = checkListener(listener);
		
		try {
			result = createConnection(feature, theListener);
		} catch (LmException e) {
			theListener.refused(e.getMessage());
			result = new RefusedConnection(this, feature, e);
		}
		return result;
	}
	
	@Override
	public final ILmConnection openConnection(final ILmFeature[] features, final ILmConnectionListener listener) {
		
		final ILmConnectionListener theListener = checkListener(listener);
		
		// An empty array is rejected; a null array throws NullPointerException.
		if (features.length == 0) {
			throw new IllegalArgumentException("No feature specified");
		}
		
		// Look for the first feature which can be loaded.
		LmException lmException = null;
		ILmConnection result = null;
		int i = 0;
		// Features are tried in array order and the first success wins. Only the first failure is
		// kept for the error report.
		for (; i < features.length; i++) {
			try {
				result = createConnection(features[i], theListener);
				break;
			} catch (LmException e2) {
				// Not already defined, set is as the first error
				if (lmException == null) {
					lmException = e2;
				}
			}
		}
		
		// Connection has been refused
		if (result == null && lmException != null) {
			theListener.refused(MessageFormat.format("Connection refused : {0}", lmException.getMessage()));
			// All the features are invalid : the first between the list is taken as the requested feature.
			result = new RefusedConnection(this, features[0], lmException);
		}
		
		// Not null whenever the array is non-empty: each attempt either returns a connection or
		// throws.
		return result;
	}
	
	/**
	 * Checks the given application listener. If it is not provided, uses a generic one
	 * which does nothing.
	 * @param aListener the listener to check
	 */
	private static final ILmConnectionListener checkListener(final ILmConnectionListener aListener) {
		ILmConnectionListener theListener = null;

		if (aListener == null) {
			// A fresh no-op listener is made for each call, so callers may pass null.
			theListener = new NullLmConnectionListener();
		} else {
			theListener = aListener;
		}
		return theListener;
	}
	
	/**
	 * Returns the number of days left between now and the expiration date.
	 * @param expirationDate the expiration date. Can return a negative
	 * number if already over.
	 * @return 0 if no date is given, the number of days in one year if the date is
	 * the unlimited date, the number of days left otherwise
	 */
	protected static int getDaysLeft(Date expirationDate) {
		int daysLeft = 0;
		if (expirationDate != null) {
			// Equality must be exact to the millisecond: only the INFINITE instant maps to 365
			// days, and any other date in 2099 is computed normally.
			if (INFINITE.equals(expirationDate)) {
					daysLeft = YEAR_DAYS;
			} else {
				// Subtraction in milliseconds
				long millisecLeft = expirationDate.getTime() - TODAY.getTime();
				// Integer division rounds toward zero. For example, 36 hours gives 1, and -36
				// hours gives -1.
				daysLeft = (int) (millisecLeft / DAY_MILLISEC);
			}
		}
		return daysLeft;
	}
}
