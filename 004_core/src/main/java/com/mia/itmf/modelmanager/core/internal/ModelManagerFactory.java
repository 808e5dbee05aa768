/*
 * Hands out model managers: either one shared instance, created on first request with its
 * recently-used list stored in the plug-in's state folder, or a new independent instance for a
 * given list file.
 */
package com.mia.itmf.modelmanager.core.internal;

import com.mia.itmf.modelmanager.core.IModelManager;
import com.mia.itmf.modelmanager.core.IModelManagerFactory;

import java.io.File;

/**
 * Basic model manager factory implementation providing:
 * <ul>
 * <li>a default singleton model manager</li>
 * <li>a full configuration model manager factory method</li>
 * </ul>
 * The model managers created by this class have the basic features : managing, opening creating and
 * saving resources by delegating to managed protocol connectors, and managing a LRU listing.
 * 
 */
public class ModelManagerFactory implements IModelManagerFactory {

    private static final String LRU_FILENAME = "lru.ini";
    private IModelManager singleton;

    @Override
    public IModelManager getOrCreateModelManager() {
        // The first call creates the instance and later calls return it, so all callers share one
        // connector set and one list.
        if (singleton == null) {

            File dir = Activator.getDefault().getStateLocation().toFile();
            File lruFile = new File(dir, LRU_FILENAME);
            singleton = new ModelManager(lruFile);
        }
        return singleton;
    }

    /**
     * Each call builds a separate manager that loads its own connectors and reads the given file.
     */
    public IModelManager createModelManager(File lruFile) {
        return new ModelManager(lruFile);
    }

}
