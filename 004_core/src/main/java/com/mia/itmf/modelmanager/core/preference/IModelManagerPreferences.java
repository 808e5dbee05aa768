package com.mia.itmf.modelmanager.core.preference;

import com.mia.itmf.modelmanager.core.internal.preference.ModelManagerPreferences;

import org.eclipse.core.runtime.preferences.IEclipsePreferences;

/**
 * Modeling preference store.
 */
public interface IModelManagerPreferences {
	public static final IModelManagerPreferences DEFAULT = new ModelManagerPreferences();

	/**
	 * Returns the current saturation limit for LRU loading policy
	 * (the pool of recently used models).
	 *
	 * @return the limit for the number of models in the LRU strategy default pool
	 */
	public int getLRULimit();
	
	/**
	 * Set's the current saturation limit for LRU models pool cleanup policy.
	 *
	 * @param limit
	 *            the saturation limit to be used
	 */
	public void setLRULimit(int limit);
		
	/**
	 * Returns whether PLATFORM resources models should have
	 * overridden content types tested. Normally PLATFORM resource are determined
	 * if they are models based on the file extension and whether a model load factory
	 * has been registered to handle the specific file extension. The reason this preference
	 * is needed is that platform files are not registered using the standard java.io.File
	 * (or URI) interface but instead use additional properties at the IFile level. These
	 * properties get lost when IFile is resolved to java.io.File (or URI). So if a PLATFORM resource has
	 * an appropriate content type definition registered and a matching content type exists with an ID
	 * that can be correlated to a registered model load factory then the resource will be load based
	 * on its content type.
	 * <p>
	 * NOTE: There is one difference in the Eclipse standard content type determination behavior and
	 * the behavior of this test. By default, Eclipse does used overridden file extensions to determine
	 * the content type(int the case an .xmi file). Because XMI is a common extension and modeling load 
	 * mechanisms are integrated to this model manager this test explicitly ignores the XMI extension 
	 * (resource) extension.
	 * <p>
	 * @return whether PLATFORM resource models should have
	 * overridden content types tested.
	 */
	public boolean isPlatformResourcesContentTypesTestEnabled();

	/**
	 * Set whether PLATFORM resources models should have
	 * overridden content types tested. See related {@link IModelManagerPreferences#isPlatformResourcesContentTypesTestEnabled()} documentation.
	 * @param testEnabled
	 *            whether the content types test is enabled
	 */
	public void setPlatformResourcesContentTypesTestEnabled(boolean testEnabled);
	
	public IEclipsePreferences getPreferences();
		

}
