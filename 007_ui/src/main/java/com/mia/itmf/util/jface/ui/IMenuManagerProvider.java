/*
 * Gives access to a MenuManager held by the implementing object.
 */
package com.mia.itmf.util.jface.ui;

import org.eclipse.jface.action.MenuManager;

public interface IMenuManagerProvider {
	MenuManager getMenuManager();
}
