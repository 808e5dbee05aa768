/*
 * Serves file-protocol models on top of the resource set held by AbstractModelManager. Save,
 * clear, undo and open act directly on EMF resources in that set, and IOException is rethrown as
 * ModelManagerException. Listing and removing models go through the shared manager from
 * IModelManagerFactory.DEFAULT, so the listing reflects that manager's recently used models rather
 * than a scan of the disk. Save-as either points a file resource at its new URI and saves it, or
 * fills a new resource through a converter chosen by the shared manager.
 */
package com.mia.itmf.modelmanager.core.internal;

import com.mia.itmf.modelmanager.core.IModelManager;
import com.mia.itmf.modelmanager.core.IModelManagerConnector;
import com.mia.itmf.modelmanager.core.IModelManagerConverter;
import com.mia.itmf.modelmanager.core.IModelManagerFactory;
import com.mia.itmf.modelmanager.core.IURIValidator;
import com.mia.itmf.modelmanager.core.ModelManagerConstants;
import com.mia.itmf.modelmanager.core.exception.ModelManagerException;
import com.mia.itmf.modelmanager.core.exception.ModelManagerUnsupportedOperationException;
import com.mia.itmf.modelmanager.core.internal.exception.ModelManagerRuntimeException;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.resource.ResourceSet;

/**
 * The file model manager implementation. It works only for the resources
 * located in a file system.
 * 
 */
public class FileModelManager extends AbstractModelManager {

    /**
     * A validator of file uri scheme.
     */
    private final IURIValidator validator;

    /**
     * Creates the file model manager.
     * 
     * @param resourceSet
     *            is the resource set of the model manager.
     */
    public FileModelManager(ResourceSet resourceSet) {
        super(resourceSet);
        validator = new FileURIValidator();
    }

    /**
     * {@inheritDoc}
     */
    public String getManagedProtocol() {
        return ModelManagerConstants.FILE_PROTOCOL;
    }

    /**
     * {@inheritDoc}
     */
    public void saveModel(Resource resource)
            throws ModelManagerException {
        try {
            // Writes to the resource's current URI with no save options.
            resource.save(Collections.EMPTY_MAP);
        } catch (IOException e) {
            throw new ModelManagerException(e);
        }
    }

    /**
     * {@inheritDoc}
     */
    public void clearModel(Resource resource)
            throws ModelManagerException {
        // Only the in-memory contents are emptied; the stored file stays as it is until the
        // resource is saved.
        resource.getContents().clear();
    }

    /**
     * {@inheritDoc}
     */
    public void undoChangesSinceLastSave(Resource resource)
            throws ModelManagerException {
        // Unload must come first, because EMF load does nothing on a resource that is already
        // loaded and the edits would stay. The reload then rereads the last saved file.
        resource.unload();
        try {
            resource.load(Collections.EMPTY_MAP);
        } catch (IOException e) {
            throw new ModelManagerException(e);
        }
    }

    /**
     * {@inheritDoc}
     */
    public List<URI> getExistingModels()
            throws ModelManagerException {
        List<URI> result = new ArrayList<URI>();
        // get only the URIs of a given protocol (the one handled by this model
        // manager implementation)
        IModelManager modelManager =
                IModelManagerFactory.DEFAULT.getOrCreateModelManager();
        // Candidates come only from the shared manager's recently used list, so a file on disk
        // that is not in that list is never returned.
        for (URI uri : modelManager.getLRUModels()) {
            IModelManagerConnector connector = modelManager.getConnectorFor(uri);
            // A URI without a connector is skipped; the others are kept only when their connector
            // also handles the file protocol.
            if (connector != null
                    && connector.getManagedProtocol().equals(getManagedProtocol())) {
                result.add(uri);
            }
        }
        return result;
    }

    /**
     * {@inheritDoc}
     */
    public void removeExistingModel(Resource resource) throws ModelManagerException {
        // Detaches the resource from whichever resource set holds it; the file on disk is not
        // touched.
        resource.getResourceSet().getResources().remove(resource);
    }

    @Override
    public void removeExistingModel(URI uri)
            throws ModelManagerException {
        IModelManager modelManager =
                IModelManagerFactory.DEFAULT.getOrCreateModelManager();
        // The resource leaves the set before its file is deleted, so no loaded copy of a deleted
        // file remains.
        if (modelManager.getLoadedResource(uri) != null) {
            removeExistingModel(modelManager.getLoadedResource(uri));
        }
        String path = uri.toFileString();
        File file = new File(path);
        // A failed delete counts as an error only while the file still exists: for a path that
        // never existed, delete and exists both return false, so nothing is thrown.
        if (!file.delete() && file.exists()) {
            throw new ModelManagerException("The file could not be deleted : " + path); //$NON-NLS-1$
        }
    }

    /**
     * {@inheritDoc}
     */
    public void renameModel(Resource resource, String newName) throws ModelManagerException {
        throw new ModelManagerRuntimeException("Not yet implemented.");
    }

    /**
     * {@inheritDoc}
     */
    @SuppressWarnings("deprecation")
    public void saveAsModel(Resource resource, URI newUri)
            throws ModelManagerException,
            ModelManagerUnsupportedOperationException {
        // The old URI is read first because the file branch overwrites it. The rest runs only when
        // both URIs lack an extension or share one: model.xmi to copy.xmi passes, while model.xmi
        // to model.uml throws ModelManagerUnsupportedOperationException.
        URI oldUri = resource.getURI();
        // control code
        if ((newUri.fileExtension() == null && oldUri.fileExtension() == null)
                || newUri.fileExtension() != null
                && newUri.fileExtension().equals(oldUri.fileExtension())) {
            // save process
            if (oldUri.isFile()) {
                // the logical storage URI is changed and the old state is
                // written
                resource.setURI(newUri);
                // setURI runs before the save so the content is written at the new location; the
                // resource keeps the new URI afterwards.
                saveModel(resource);
            } else {
                // For a non-file source, the converted copy goes into a new resource at the new
                // URI, and the shared manager saves that copy; the source resource itself is not
                // saved.
                IModelManager modelManager =
                        IModelManagerFactory.DEFAULT.getOrCreateModelManager();
                IModelManagerConverter converter =
                        modelManager.getConverterFor(resource, newUri);
                if (converter == null) {
                    throw new ModelManagerRuntimeException("No resource protocol converter found.");
                }
                // convert
                Resource outResource = modelManager.createResource(newUri);
                converter.convert(resource, outResource);
                // save
                modelManager.saveModel(outResource);
            }
        } else {
            throw new ModelManagerUnsupportedOperationException(
                    "Changing extension is not yet implemented.");
        }
    }

    /**
     * {@inheritDoc}
     */
    public Resource createResource(URI uri) throws ModelManagerException {
        // With loading off, getResource only looks among resources already in the set, so a
        // duplicate URI is refused with an unchecked IllegalStateException.
        if (getResourceSet().getResource(uri, false) != null) {
            throw new IllegalStateException(String.format(
                "The resource with uri '%s' already exists", uri));
        }
        return getResourceSet().createResource(uri);
    }

    /**
     * {@inheritDoc}
     */
    public boolean isManagedResourceTransient() {
        // Resources handled by this connector are never reported as transient or read only.
        return false;
    }

    /**
     * {@inheritDoc}
     */
    public boolean isManagedResourceReadOnly() {
        return false;
    }

    /**
     * {@inheritDoc}
     */
    public String validate(URI uri) {
        return validator.validate(uri);
    }

    @Override
    public String getDefaultValue() {
        return null;
    }

    /**
     * {@inheritDoc}
     */
    public Resource open(URI uri) throws ModelManagerException {
        // Because this goes through basicOpen, a load failure surfaces as a ModelManagerException.
        return basicOpen(uri);
    }
}
