package com.mia.itmf.modelmanager.core.internal;

import com.mia.itmf.modelmanager.core.IModelManagerConnector;
import com.mia.itmf.modelmanager.core.IModelManagerListener;
import com.mia.itmf.modelmanager.core.exception.ModelManagerException;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.common.util.WrappedException;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.resource.ResourceSet;
import org.eclipse.emf.ecore.xmi.XMLResource;
import org.eclipse.emf.facet.util.core.Logger;

/**
 * 
 * Abstract class for all model manager implementations.
 * 
 */
public abstract class AbstractModelManager implements IModelManagerConnector {

    /**
     * The resource set owned by the manager and used as down bus layer while
     * it is the one on which resource management operations are finally based.
     */
    private final ResourceSet resourceSet;

    /**
     * Allows to store the listeners of the model manager to notify them each
     * time changes are applied on the model manager or on contained resources.
     */
    private final List<IModelManagerListener> listeners;

    /**
     * The correct and unique constructor of the model managers. Allows to
     * configure the used resource set.
     * 
     * @param resourceSet
     *            to configure and to manage by the model manager.
     */
    public AbstractModelManager(ResourceSet resourceSet) {
        listeners = new ArrayList<IModelManagerListener>();
        this.resourceSet = resourceSet;
    }

    /**
     * Allows internal model managers implementations to access the resource set
     * they manage.
     * 
     * @return the resource set of the model manager.
     */
    protected ResourceSet getResourceSet() {
        return resourceSet;
    }

    /**
     * Allows internal model managers implementations to access the listeners of
     * the model manager.
     * 
     * @return the listeners of the model manager.
     */
    protected List<IModelManagerListener> getListeners() {
        return listeners;
    }

    /**
     * {@inheritDoc}
     */
    public void addListener(IModelManagerListener listener) {
        if (listener != null) {
            synchronized (listeners) {
                listeners.add(listener);
            }
        }
    }

    /**
     * Notify listeners on the work of model manager. A notification can be send
     * only if a managed resource has been changed on the model manager level.
     */
    public void notifyListeners() {
        synchronized (listeners) {
            // A copy, so a listener may add or remove listeners while it is notified.
            for (IModelManagerListener listener : new ArrayList<IModelManagerListener>(listeners)) {
                try {
                    listener.modelManagerHasChanged();
                } catch (Exception e) {
                    // log the error and go on with the other listeners
                    Logger.logError(e, "An object listening to a model manger "
                            + "has thrown an exception", Activator.getDefault());
                }
            }
        }
    }

    /**
     * {@inheritDoc}
     */
    public void removeListener(IModelManagerListener listener) {
        synchronized (listeners) {
            listeners.remove(listener);
        }
    }

    /**
     * Performs the job of opening. The resource is retrieved from the resource
     * set and loaded on demand, with the resolution of IDREFs deferred unless
     * the load options already say otherwise.
     * 
     * @param uri
     *            is the uri of the resource to open.
     * @return the loaded resource.
     * @throws ModelManagerException
     *             if some problems occur during the open.
     */
    protected Resource basicOpen(URI uri)
            throws ModelManagerException {
        Map<Object, Object> loadOptions = resourceSet.getLoadOptions();
        if (loadOptions.get(XMLResource.OPTION_DEFER_IDREF_RESOLUTION) == null) {
            loadOptions.put(XMLResource.OPTION_DEFER_IDREF_RESOLUTION,
                Boolean.TRUE);
        }
        Resource result = null;
        try {
            result = resourceSet.getResource(uri, true);
        } catch (WrappedException e) {
            throw new ModelManagerException(e);
        }
        return result;
    }
}
