package com.mia.itmf.modelmanager.core;

import com.mia.itmf.modelmanager.core.internal.ModelManagerFactory;

import java.io.File;

/**
 * Interface for the creation of model managers. Allows to get the currently in
 * use model manager or to create a specific model managers based on project
 * features.
 * 
 */
public interface IModelManagerFactory {

    public static final IModelManagerFactory DEFAULT = new ModelManagerFactory();

	/**
     * Delegates to the model manager of the current time context.
     * 
     * @return the unique instance of the model manager of the current time
     *         context.
     */
    public IModelManager getOrCreateModelManager();
    
    /**
     * Creates a model manager that keeps its recently used models in the given file.
     * 
     * @param lruFile
     * 			the file of the recently used models.
     * @return
     * 			the created model manager
     */
    public IModelManager createModelManager(File lruFile);

}
