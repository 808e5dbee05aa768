/*
 * Connector for read-only models reached through "platform:/plugin" URIs, which live inside
 * installed plug-ins. Operations that write throw ReadOnlyModelManagerException, while clear, undo
 * and removal by resource act only on the loaded copy. Save-as copies a model into a resource
 * under another protocol: it asks the default model manager to create the target resource, find a
 * converter and save the result. Existing models are listed from a separate resource set handed to
 * the catalog set manager factory.
 */
package com.mia.itmf.modelmanager.core.internal;

import com.mia.itmf.modelmanager.core.IModelManager;
import com.mia.itmf.modelmanager.core.IModelManagerConverter;
import com.mia.itmf.modelmanager.core.IModelManagerFactory;
import com.mia.itmf.modelmanager.core.IURIValidator;
import com.mia.itmf.modelmanager.core.ModelManagerConstants;
import com.mia.itmf.modelmanager.core.exception.ModelManagerException;
import com.mia.itmf.modelmanager.core.exception.ModelManagerUnsupportedOperationException;
import com.mia.itmf.modelmanager.core.internal.exception.ModelManagerRuntimeException;
import com.mia.itmf.modelmanager.core.internal.exception.ReadOnlyModelManagerException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.resource.ResourceSet;
import org.eclipse.emf.ecore.resource.impl.ResourceSetImpl;
import org.eclipse.emf.facet.util.emf.core.ICatalogSetManagerFactory;

/**
 * Model manager handling platform URI with <em>plugin</em> protocol
 * 
 */
public class PlatformPluginModelManager
        extends
            AbstractModelManager {

    /**
     * Kept apart from the shared resource set passed to the constructor; only getExistingModels
     * uses it.
     */
    private final ResourceSet catalogsRSet = new ResourceSetImpl();
    private final IURIValidator validator;

    public PlatformPluginModelManager(ResourceSet resourceSet) {
        super(resourceSet);
        validator = new PlatformPluginURIValidator();
    }

    @Override
    public String getManagedProtocol() {
        // The model manager treats this as a string prefix, so any URI that starts with it is
        // routed here.
        return ModelManagerConstants.PLG_PROTOCOL;
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.mia.itmf.modelmanager.core.internal.AbstractModelManager#createResource(org.eclipse.emf
     * .common.util.URI)
     */
    @Override
    public Resource createResource(URI uri) throws ModelManagerException {
        throw new ReadOnlyModelManagerException(getManagedProtocol());
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.mia.itmf.modelmanager.core.internal.AbstractModelManager#saveModel(org.eclipse.emf.ecore
     * .resource.Resource)
     */
    @Override
    public void saveModel(Resource resource) throws ModelManagerException {
        throw new ReadOnlyModelManagerException(getManagedProtocol());
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.mia.itmf.modelmanager.core.internal.AbstractModelManager#clearModel(org.eclipse.emf.ecore
     * .resource.Resource)
     */
    @Override
    public void clearModel(Resource resource) throws ModelManagerException {
        // Empties the loaded contents only; nothing is written back, since this connector never
        // saves.
        resource.getContents().clear();
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.mia.itmf.modelmanager.core.internal.AbstractModelManager#undoChangesSinceLastSave(org
     * .eclipse.emf.ecore.resource.Resource)
     */
    @Override
    public void undoChangesSinceLastSave(Resource resource) throws ModelManagerException {
        // Reloads from the resource's own URI and discards in-memory edits; a load failure is
        // wrapped in ModelManagerException.
        resource.unload();
        try {
            resource.load(Collections.EMPTY_MAP);
        } catch (IOException e) {
            throw new ModelManagerException(e);
        }
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.mia.itmf.modelmanager.core.internal.AbstractModelManager#removeExistingModel(org.eclipse
     * .emf.ecore.resource.Resource)
     */
    @Override
    public void removeExistingModel(Resource resource) throws ModelManagerException {
        // Only detaches the resource from its resource set; the model inside the plug-in is not
        // touched.
        resource.getResourceSet().getResources().remove(resource);
    }

    @Override
    public void removeExistingModel(URI uri) throws ModelManagerException {
        throw new ReadOnlyModelManagerException(getManagedProtocol());
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.mia.itmf.modelmanager.core.internal.AbstractModelManager#renameModel(org.eclipse.emf
     * .ecore.resource.Resource, java.lang.String)
     */
    @Override
    public void renameModel(Resource resource, String newName) throws ModelManagerException {
        throw new ReadOnlyModelManagerException(getManagedProtocol());
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.mia.itmf.modelmanager.core.internal.AbstractModelManager#saveAsModel(org.eclipse.emf.
     * ecore.resource.Resource, org.eclipse.emf.common.util.URI)
     */
    @Override
    public void saveAsModel(Resource resource, URI newUri) throws ModelManagerException,
            ModelManagerUnsupportedOperationException {
        // Only targets with the same extension go ahead: "a.ecore" to "b.ecore", or a name without
        // an extension to another without one, while "a.ecore" to "b.xmi" or to "b" throws
        // ModelManagerUnsupportedOperationException.
        final URI oldUri = resource.getURI();
        if ((newUri.fileExtension() == null && oldUri.fileExtension() == null)
                || (newUri.fileExtension() != null && newUri.fileExtension().equals(
                        oldUri.fileExtension()))) {
            // A platform resource URI is retargeted in place and then passed to this connector's
            // saveModel.
            if (oldUri.isPlatformResource()) {
                resource.setURI(newUri);
                saveModel(resource);
            } else { // protocol is different
                // Other sources go through the default manager, which creates the target resource
                // and records newUri as used; it then looks up a converter from this protocol to
                // the target's protocol, copies the contents and saves the target.
                IModelManager modelManager = IModelManagerFactory.DEFAULT.getOrCreateModelManager();
                Resource outResource = modelManager.createResource(newUri);
                IModelManagerConverter converter = modelManager.getConverterFor(resource, newUri);
                if (converter == null) {
                    throw new ModelManagerRuntimeException("No resource protocol converter found."); //$NON-NLS-1$
                }
                converter.convert(resource, outResource);
                modelManager.saveModel(outResource);
            }
        } else {
            throw new ModelManagerUnsupportedOperationException(
                    "Changing extension is not yet implemented."); //$NON-NLS-1$
        }
    }

    @Override
    public List<URI> getExistingModels() throws ModelManagerException {
        List<URI> result = new ArrayList<URI>();

        // Called for its effect on catalogsRSet; the returned manager is not kept, and the loop
        // lists the URI of every resource the set then holds.
        ICatalogSetManagerFactory.DEFAULT.createICatalogSetManager(catalogsRSet);
        for (Resource resource : catalogsRSet.getResources()) {
            result.add(resource.getURI());
        }
        return result;
    }

    @Override
    public boolean isManagedResourceTransient() { // plugin resources are not transient
        return false;
    }

    @Override
    public boolean isManagedResourceReadOnly() {
        // Passed on to callers through the model manager's isReadOnly.
        return true;
    }

    @Override
    public String validate(URI uri) {
        return validator.validate(uri);
    }

    @Override
    public String getDefaultValue() {
        // No default value is offered, so the model manager's getDefaultValue returns null for
        // this protocol.
        return null;
    }

    @Override
    public Resource open(URI uri) throws ModelManagerException {
        // Opening is left entirely to basicOpen from the abstract superclass.
        return basicOpen(uri);
    }

}
