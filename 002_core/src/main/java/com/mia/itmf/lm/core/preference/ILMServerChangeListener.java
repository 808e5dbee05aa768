/*
 * Callback interface with a single no-argument method, serverChanged.
 */
package com.mia.itmf.lm.core.preference;

public interface ILMServerChangeListener {
	
	public void serverChanged();

}
