package com.mia.itmf.modelmanager.core;

import com.mia.itmf.architecture.trace.annotation.Implements;
import com.mia.itmf.modelmanager.core.exception.ModelManagerException;
import com.mia.itmf.modelmanager.core.exception.ModelManagerUnsupportedOperationException;

import java.util.List;

import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.resource.Resource;

/**
 * Models a connector to a kind of protocol. It specifies some model services
 * for the resources of that protocol.
 */
public interface IModelManagerConnector {

    /**
     * Returns the protocol handled by this connector.
     * 
     * @return the protocol handled by this connector.
     */
    public String getManagedProtocol();

    /**
     * Allows to save the modified content of a resource. The underlying
     * storage format should be supported by a managed protocol. If this is not
     * the case a {@link ModelManagerRuntimeException} is thrown.
     * 
     * @param resource
     *            is the resource owning the content to save.
     * @throws ModelManagerException
     *             if some problem occurs during the save.
     */
    @Implements("ITM Factory Workflow::functional::components::modeling::ModelManager::saveModel")
    public void saveModel(Resource resource) throws ModelManagerException;

    /**
     * Allows to clear the content of a resource.
     * 
     * @param resource
     *            is the resource to clear.
     * @throws ModelManagerException
     *             if some problems occurs during the clear.
     */
    @Implements("ITM Factory Workflow::functional::components::modeling::ModelManager::clearModel")
    public void clearModel(Resource resource) throws ModelManagerException;

    /**
     * Allows to undo the changes made in a resource since the last save of the
     * this resource.
     * 
     * @param resource
     *            is the resource to undo the changes.
     * @throws ModelManagerException
     *             if some problem occurs during the undo.
     */
    @Implements("ITM Factory Workflow::functional::components::modeling::ModelManager::undoChangesSinceLastSave")
    public void undoChangesSinceLastSave(Resource resource)
            throws ModelManagerException;

    /**
     * Returns a collection of URIs corresponding to all the existing models.
     * A model is considered as existing if and only if there is a reference to
     * the data storage of this model. For example, on a file
     * system, a model is considered as existing if and only if there is a
     * corresponding file on the disk.
     * 
     * @return a collection of models which are considered as existing.
     * @throws ModelManagerException
     */
    @Implements("ITM Factory Workflow::functional::components::modeling::ModelManager::getExistingModels")
    public List<URI> getExistingModels() throws ModelManagerException;

    /**
     * Allows to remove an existing model from its storage device. The model is
     * also removed from the {@link ResourceSet} in case of it is present. This
     * method modifies the underlying storage if the operation is successful.
     * 
     * @param uri
     *            is the reference of the resource to remove.
     * @throws ModelManagerException
     *             if some error occurs during the process.
     */
    public void removeExistingModel(URI uri) throws ModelManagerException;
    
    /**
     * Allows to remove an existing model from its storage device. The model is
     * also removed from the {@link ResourceSet} it is a parameter of the method. This method
     * modifies the underlying storage if the operation is successful.
     * 
     * @param resource
     *            is the resource to remove.
     * @throws ModelManagerException
     *             if some error occurs during the process.
     */
    @Implements("ITM Factory Workflow::functional::components::modeling::ModelManager::removeExistingModel")
    public void removeExistingModel(Resource resource) throws ModelManagerException;

    /**
     * Allows to rename the corresponding underlying storage. The new name is only
     * considered on the model manager level and so the resource in the resource
     * set will not be altered. Thus, the existence of another resource with the
     * new name has no impact in the {@link ResourceSet}.
     * 
     * @param resource
     *            is the resource to rename.
     * @param newName
     *            is the new name of the resource.
     * @throws ModelManagerException
     *             if an error occurs during the process.
     */
    @Implements("ITM Factory Workflow::functional::components::modeling::ModelManager::renameModel")
    public void renameModel(Resource resource, String newName)
            throws ModelManagerException;

    /**
     * Special save which allows to change the underlying storage.
     * 
     * @param resource
     *            is the resource to save.
     * @param newUri
     *            is the uri of the new underlying storage.
     * @throws ModelManagerException
     *             if some error occurs during the save.
     */
    public void saveAsModel(Resource resource, URI newUri)
            throws ModelManagerException,
            ModelManagerUnsupportedOperationException;

    /**
     * A facility method that allow to create a resource. The default
     * implementation of a model manager must create a resource of the default
     * resource type (for instance a XMI resource), and must add it in
     * the managed resource set of the model manager.
     * 
     * @param uri
     *            is the uri of the resource to create
     * @return the created resource
     * @throws IllegalStateException
     *             if a resource with the same URI has already been loaded or
     *             created.
     */
    public Resource createResource(URI uri) throws ModelManagerException;

    /**
     * 
     * Get the resource at the specified URI, loading it if it is not yet
     * loaded.
     * 
     * @param uri
     *            is the uri of the resource to load.
     * @return the loaded resource.
     * @throws ModelManagerException
     *             if some problems occur during the open.
     */
    public Resource open(URI uri) throws ModelManagerException;

    /**
     * Adds a listener to the model manager. The listener is notified when the
     * model manager changes its state. Changing the state of the model manager
     * means that listeners will be notified if and only if at least one of the
     * following act occurs:
     * <ul>
     * <li>one of its managed resources has changed its state (unloaded,
     * loaded, deleted, modified, created, ...);</li>
     * <li>the list of the existing resources managed by this model manager has
     * changed (resource deleted for example).</li>
     * </ul>
     * 
     * @param listener
     *            the listener to notify.
     */
    public void addListener(IModelManagerListener listener);

    /**
     * Removes a listener from the model manager. If this one is not in the
     * list of listeners the method does nothing.
     * 
     * @param listener
     *            is the listener to remove.
     */
    public void removeListener(IModelManagerListener listener);

    /**
     * Tells the user if the resource managed by this connector is transient or
     * not.
     * 
     * @see IModelManager#isTransient(URI)
     * 
     * @return tells if the managed resource is transient or not.
     */
    public boolean isManagedResourceTransient();

    /**
     * Tells the user if the resource managed by this connector is read only or
     * not.
     * 
     * @see IModelManager#isReadOnly(URI)
     * 
     * @return tells if the managed resource is read only or not.
     */
    public boolean isManagedResourceReadOnly();

    /**
     * Validates an uri owing the same protocol as the connector. If the uri is
     * validated the method returns null. Otherwise, it returns the reason of
     * the invalidation.
     * 
     * @param uri
     *            to validate.
     * @return null if valid, or the reason of the invalidation.
    */
    public String validate(URI uri);

     /**
     * Gets the default value of an URI.
     * 
     * @return the default value of an URI.
     */
    public String getDefaultValue();

}
