package com.mia.itmf.modelmanager.core;

import com.mia.itmf.architecture.trace.annotation.ConformsTo;
import com.mia.itmf.architecture.trace.annotation.Implements;
import com.mia.itmf.modelmanager.core.exception.ModelManagerException;
import com.mia.itmf.modelmanager.core.exception.ModelManagerUnsupportedOperationException;

import java.util.List;

import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.resource.Resource;

/**
 * Interface of the common model manager. A model manager is a resource set
 * augmented with a protocol handler registry. In other words a model manager
 * allows to dissimulate different models persistence techniques under a same
 * interface and a common down bus layer <i>Resource Set</i>.
 * 
 */
@Implements("ITM Factory Workflow::functional::components::modeling::ModelManager")
public interface IModelManager {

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
    public void saveModel(Resource resource)
            throws ModelManagerException;

    /**
     * Allows to clear the content of a resource.
     * 
     * @param resource
     *            is the resource to clear.
     * @throws ModelManagerException
     *             if some problems occurs during the clear.
     */
    @Implements("ITM Factory Workflow::functional::components::modeling::ModelManager::clearModel")
    public void clearModel(Resource resource)
            throws ModelManagerException;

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
     *             if some error occurs during the process.
     */
    @Implements("ITM Factory Workflow::functional::components::modeling::ModelManager::getExistingModels")
    public List<URI> getExistingModels()
            throws ModelManagerException;

    /**
     * Allows to remove an existing model from its storage device. The model is
     * also removed from the {@link ResourceSet} if it is present. This method
     * modifies the underneath storage if the operation is successful.
     * 
     * @param uri
     *            is the resource to remove.
     * @throws ModelManagerException
     *             if some error occurs during the process.
     */
    @Implements("ITM Factory Workflow::functional::components::modeling::ModelManager::removeExistingModel")
    public void removeExistingModel(URI uri)
            throws ModelManagerException;
    
    /**
     * Allows to remove an existing model from its storage device. The model is
     * also removed from the {@link ResourceSet} it is a parameter of the method. This method
     * modifies the underneath storage if the operation is successful.
     * 
     * @param resource
     *            is the resource to remove.
     * @throws ModelManagerException
     *             if some error occurs during the process.
     */
	public void removeExistingModel(Resource resource)
    		throws ModelManagerException;

    /**
     * Allows to rename the corresponding underneath storage. The new name is
     * only considered on the model manager level and so the resource in the
     * resource set will not be altered. Thus, the existence of another resource
     * with the new name has no impact in the {@link ResourceSet}.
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
     *            is the uri of the new underlying storage. It must have the
     *            same extension of the old one.
     * @throws ModelManagerException
     *             if some error occurs during the save.
     * @throws ModelManagerUnsupportedOperationException
     */
    public void saveAsModel(Resource resource, URI newUri)
            throws ModelManagerException, ModelManagerUnsupportedOperationException;
    
    public void saveAsModel(URI oldUri, URI newUri)
    		throws ModelManagerException, ModelManagerUnsupportedOperationException;
    
    /**
     * Returns URIs of the LRU models. Models are ordered according to the
     * frequence of access: the model of index 0 in the list is the most often
     * accessed model. If this method is called twice with the same argument,
     * the first time returns a list where a specific model M is at rank x and
     * the second time M should be at most at rank x+1 (it can be more if
     * something else changed in the order). The first call does not take in
     * account modification that have been made after getLRUModels is called.
     * 
     * For exemple, if the user opens an model M, edits it, closes it, then
     * getLRUModels is called again, M should be first. If the user opens two
     * models M1 and M2 then calls again getLRUModels M2 and M1 should be the
     * first two models in the list.
     * 
     * When multiple model managers are used, getLRUModels should return models
     * for the most frequently used models on the model manager of the
     * selected model.
     * 
     * @return a collection of models sorted according the LRU.
     */
    @ConformsTo("Pattern LRU")
    public List<URI> getLRUModels()
            throws ModelManagerException;
    
    /**
     * A facility method that allow to create a resource. The default
     * implementation of a model manager should create a resource of the default
     * resource type (for instance a XMI resource), and should add it in the
     * managed resource set.
     * 
     * @param uri
     * 			is the uri of the resource to create
     * @return
     * 			the created resource
     * @throws     
     * 			IllegalStateException if a resource with the same URI has 
     * 			already been loaded or created.
     */
    public Resource createResource(URI uri)
            throws ModelManagerException;
    
    /**
     * This method acts much in the same way as
     * <code>ResourceSet.getResource(uri, loadOnDemand = true)</code>. According
     * to the passed URI, an existing resource can be retrieved or loaded. If
     * not found, the used model manager creates a new one and registers it in
     * the {@link ResourceSet} of the model manager.
     * 
     * This option should be chosen if you hesitate between the use of a
     * {@link ResourceSet} or a {@link IModelManager}.
     * 
     * After successfull completion of this method, the resource will be present
     * in the {@link ResourceSet} of the model manager. If a model manager
     * protocol different of the <code>file:/</code> is in use, a warning will
     * be logged.
     * 
     * @param uri
     *            is the uri of the resource to open.
     * @return the loaded resource. If an error occurs during the creation then
     *         <code>null</code> is returned.
     * @throws ModelManagerException
     *             if some problems occur during the open.
     */
    public Resource open(URI uri)
            throws ModelManagerException;
    
    /**
     * Allows to get a loaded resource. The getter looks into the inner
     * {@link ResourceSet} of the model manager. If the resource is not
     * currently loaded then <code>null</code> is returned.
     * 
     * @param uri
     *            is the uri of the desired resource.
     * @return the desired resource or <code>null</code>.
     */
    public Resource getLoadedResource(URI uri);
    
    /**
     * Adds a listener to the model manager. The listener is notified when the
     * model manager changes its state. Changing the state of the model manager
     * means that listeners will be notified if and only if at least one of the
     * following act occurs:
     * <ul>
     * <li> one of its managed resources has changed its state (unloaded,
     * loaded, deleted, modified, created, ...);</li>
     * <li> the list of the existing resources managed by this model manager has
     * changed (resource deleted for example).</li>
     * </ul>
     * 
     * @param listener
     *            the listener to notify.
     */
    public void addListener(IModelManagerListener listener);

    /**
     * Removes a listener from the model manager. If this one is not in the list
     * of listeners, the method does nothing.
     * 
     * @param listener
     *            is the listener to remove.
     */
    public void removeListener(IModelManagerListener listener);

    /**
     * Returns a generic converter which is able to convert a resource into a
     * given protocol.
     * 
     * @param in
     *            is the resource to convert.
     * @param target
     *            may be used to choose a target different than the uri of the
     *            resource in case of an equality of priority for many
     *            converters. May be <code>null</code> if not necessary.
     * @return the desired converter or <code>null</code> if none.
     */
    public IModelManagerConverter getConverterFor(Resource in, URI target);
    
    /**
     * Returns the desired conenctor associated to a specific uri.
     * 
     * @param uri
     *            is uri of the desired resource.
     * @return the desired resource or <code>null</code> if none.
     */
    public IModelManagerConnector getConnectorFor(URI uri);

    /**
     * Returns the protocol of a specific uri.
     * 
     * @param uri
     *            is the uri whose protocol is wanted.
     * @return the protocol of the uri.
     */
    public String getProtocolFor(URI uri);

    /**
     * Returns a list of the protocols targeted by the converters using a
     * specific given source protocol.
     * 
     * @param uri
     *            is the uri whose protocol is the targeted <i>from</i>
     *            protocol.
     * @return the desired list of protocols or <code>null</code> if none.
     */
    public List<String> getConvertersTargetProtocolsFor(URI uri);
    
    /**
     * Tells the user if the protocol of a specified resource is explicitly
     * managed by the model manager.
     * 
     * @param uri
     *            is the uri of the resource to test.
     * @return <code>true</code> if the protocol is managed else
     *         <code>false</code>.
     */
    public boolean isManaged(URI uri);

    /**
     * Returns <code>true</code> if the resource is READ ONLY. If the storage
     * associated to this resource is not a file so be aware this method can not
     * answer for target surfaces. Therefore if you wan to know the write
     * authorization rights of a given resource you must call this method on the
     * concerned resource (already open and so loaded).
     * 
     * @return <code>true</code> if the resource is read only, else
     *         <code>false</code>.
     */
    public boolean isReadOnly(URI uri);
    
    /**
     * Returns <code>true</code> if the resource is transient. Transient means
     * that the resource did not already be saved on the targeted surface that
     * is represented by its syntactic URI. The resource is just a temporary
     * resource. Therefore this concept is relative to the related surface
     * (file, database, ...). In other words a transient resource MUST be saved
     * to persist. A transient resource is not editable (i.e. make no sense to
     * edit a transient resource).
     * 
     * @return <code>true</code> if the resource is transient.
     */
    public boolean isTransient(URI uri);

    /**
     * Validates an uri. If the uri is validated the method returns null.
     * Otherwise, it returns the reason of the invalidation.
     * 
     * @param uri
     *            to validate.
     * @return null if valid, or the reason of the invalidation.
     */
    public String validate(URI uri);
    
    /**
     * Gets the default value of an URI.
     * @param protocol
     * 		the protocol of the connector    
     * @return the default value of an URI.
     */
    public String getDefaultValue(String protocol);
      
}
