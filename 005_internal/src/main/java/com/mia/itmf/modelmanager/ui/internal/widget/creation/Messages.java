/*
 * Holds localized strings for the creation widgets and their factories. The static initializer
 * asks Eclipse NLS to fill each public static field from the properties bundle named by
 * BUNDLE_NAME, matching each key to a field name. The private constructor prevents instances.
 */
package com.mia.itmf.modelmanager.ui.internal.widget.creation;

import org.eclipse.osgi.util.NLS;

public final class Messages extends NLS {
    private static final String BUNDLE_NAME = "com.mia.itmf.modelmanager.ui.internal.widget.creation.messages"; //$NON-NLS-1$

    public static String FileModelCreationWidget_DialogTitle;

    public static String FileModelCreationWidget_LocationLabel;

    public static String FileModelCreationWidgetFactory_Description;

    public static String PlatformPluginWidgetFactory_Description;

    public static String PlatformResourceWidgetFactory_Description;

    public static String TmpWidgetFactory_Description;

    static {
        // initialize resource bundle
        NLS.initializeMessages(BUNDLE_NAME, Messages.class);
    }

    private Messages() {
    }
}
