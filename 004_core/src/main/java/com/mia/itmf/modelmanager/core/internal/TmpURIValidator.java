/*
 * Accepts any URI that has at least one path segment; a URI with none gets the empty-URI message,
 * otherwise null is returned.
 */
package com.mia.itmf.modelmanager.core.internal;

import com.mia.itmf.modelmanager.core.IURIValidator;

import org.eclipse.emf.common.util.URI;

public class TmpURIValidator implements IURIValidator {

	public String validate(URI uri) {
		String result = null;

		if (uri.segmentCount() == 0) {
			result = Messages.TmpURIValidator_TmpUriCanNotBeEmpty;
		}

		return result;
	}

}
