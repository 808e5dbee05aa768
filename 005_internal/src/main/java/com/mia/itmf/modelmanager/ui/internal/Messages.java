/*
 * Holds the localized user-interface strings as public static fields, which the static initializer
 * fills from a properties bundle through Eclipse NLS by matching each field name to a key. Dialogs
 * and handlers in this plugin read the fields directly as titles, labels and error messages.
 */
package com.mia.itmf.modelmanager.ui.internal;

import org.eclipse.osgi.util.NLS;

public class Messages extends NLS {
    /**
     * Base name of the properties bundle that NLS loads. It resolves to a messages.properties
     * file, and its locale variants, in this package.
     */
    private static final String BUNDLE_NAME = "com.mia.itmf.modelmanager.ui.internal.messages"; //$NON-NLS-1$

    /**
     * NLS assigns each of these fields at class load from the bundle key with the same name, so
     * renaming a field also requires renaming its key.
     */
    public static String CreateResourceDialog_ChooseAUriForNewResource;
    public static String CreateResourceDialog_NewResource;
    public static String CreateResourceHandler_AnErrorOccuredWhileCreatingNewResource;
    public static String DeleteHandler_AnErrorOccuredWhileDeletingTheResource;
    public static String LoadHandler_AnErrorOccuredWhileLoadingTheResource;
    public static String ModelManagerPreferencePage_AskRestartEclipse;
    public static String ModelManagerPreferencePage_LRULimit;
    public static String ModelManagerPreferencePage_PLATFORMEnableContentTypesTest;
    public static String ModelManagerPreferencePage_ValideRangeIs;
    public static String PlatformResourceModelCreationWidget_CreateFileSubTitle;
    public static String PlatformResourceModelCreationWidget_CreateFileTitle;
    public static String PlatformResourceModelCreationWidget_LocationLabel;
    public static String ReloadHandler_AnErrorOccuredWhileReloaingTheResource;
    public static String SaveAsHandler_AnErrorOccuredWhileSavingAResource;
    public static String SaveAsHandler_Title;
    public static String SaveAsHandler_UnexpectedErrorHappened;
    public static String SaveAsHandler_UriAlreadyUsedReplaceOrNothing;
    public static String SaveAsResourceDialogFactory_Title;
    public static String SaveHandler_AnErrorOccuredWhileSavingTheResource;
    public static String SelectResourceDialog_ResourceSelection;
    public static String SelectResourceDialog_SelectAResource;
    public static String ResourceFieldWidget_CreateButtonLabel;
    public static String ResourceFieldWidget_SelectButtonLabel;
    public static String TmpModelCreationWidget_NameLabel;
    
    static {
        // initialize resource bundle
        NLS.initializeMessages(BUNDLE_NAME, Messages.class);
    }

    /**
     * The private constructor keeps the class from being instantiated, so the strings are reached
     * only through the static fields.
     */
    private Messages() {
    }
}
