/*
 * Describes one wizard page by its validity message, subtitle and header image.
 */
package com.mia.itmf.util.eclipse.ui.wizard;

import org.eclipse.jface.resource.ImageDescriptor;

public interface IWizardComposite {

    public String isValid();
    public String getSubtitle();
    public ImageDescriptor getHeaderImage();

}
