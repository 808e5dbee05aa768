package com.mia.itmf.modelmanager.core;

/**
 * Defines constants used by the model manager classes.
 * 
 */
public final class ModelManagerConstants {

    /**
     * The tmp protocol.
     */
    public static final String TMP_PROTOCOL = "tmp:/";

    /**
     * The platform protocol.
     */
    public static final String RES_PROTOCOL = "platform:/resource";

    /**
     * The header of the plugin protocol.
     */
    public static final String PLG_PROTOCOL = "platform:/plugin";

    /**
     * The file protocol.
     */
    public static final String FILE_PROTOCOL = "file:/";

    /**
     * The LRU limit property.
     */
    public static final String LRU_LIMIT = "LRU_Limit";

    /**
     * The default value of the LRU limit property.
     */
    public static final int DEFAULT_LRU_LIMIT = 6;

    /**
     * The PlatformURI validation with contentType property.
     */
    public static final String PLATF_CONTENTTYPE = "PLATFORM_Test_ContentTypes";

    /**
     * The default value of the Platform URI validation with contentType
     * property.
     */
    public static final boolean DEFAULT_PLATF_CT = false;

    /**
     * Private constructor.
     */
    private ModelManagerConstants() {
        // nothing to do here
    }

}
