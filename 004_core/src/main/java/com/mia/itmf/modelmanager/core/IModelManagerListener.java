package com.mia.itmf.modelmanager.core;

/**
 * Interface of the model manager listeners. Whenever the state of a model
 * manager changes then all the listeners of this model manage are notified via
 * a call to {@link #modelManagerHasChanged()}.
 * 
 */
public interface IModelManagerListener {

    /**
     * Warns the listener that the associated model manager has changed. With
     * a model manager a user should understand a resource set using or not
     * protocols. So the state changes when a managed resource is saved, created
     * or removed.
     */
    public void modelManagerHasChanged();
}
