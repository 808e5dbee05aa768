/*
 * Routes every model operation to the connector whose protocol prefix matches the model's URI,
 * keeps a most-recently-used list of URIs and tells registered listeners after changes. The
 * constructor builds the connector map and the converter map from two extension points, gives each
 * connector the shared resource set and a listener that passes connector changes on, and then
 * loads the recently-used list from a file. Each operation calls the connector first, then used()
 * or deleted() to update the list, and usually notifyListeners() last. used() rewrites the list
 * file every time and skips URIs whose connector marks them transient.
 */
package com.mia.itmf.modelmanager.core.internal;

import com.mia.itmf.modelmanager.core.IModelManagerConnector;
import com.mia.itmf.modelmanager.core.IModelManagerConnectorFactory;
import com.mia.itmf.modelmanager.core.IModelManagerConverter;
import com.mia.itmf.modelmanager.core.IModelManagerListener;
import com.mia.itmf.modelmanager.core.exception.ModelManagerException;
import com.mia.itmf.modelmanager.core.exception.ModelManagerUnsupportedOperationException;
import com.mia.itmf.modelmanager.core.internal.exception.ModelManagerRuntimeException;
import com.mia.itmf.modelmanager.core.internal.exported.IInternalModelManager;
import com.mia.itmf.modelmanager.core.preference.IModelManagerPreferences;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;

import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IExtension;
import org.eclipse.core.runtime.IExtensionPoint;
import org.eclipse.core.runtime.IExtensionRegistry;
import org.eclipse.core.runtime.Platform;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.resource.ResourceSet;
import org.eclipse.emf.ecore.resource.impl.ResourceSetImpl;
import org.eclipse.emf.facet.util.core.Logger;
import org.eclipse.osgi.util.NLS;

public class ModelManager
        implements
            IInternalModelManager {

    /**
     * Evaluated when the class is initialised, so the bundle activator must already return its
     * default instance before this class is first used; each extension point id is the bundle's
     * symbolic name plus a suffix.
     */
    private static final String MDLMGR_EXTPT_CONN = Activator.getDefault().getBundle().getSymbolicName()
            + ".protocol"; //$NON-NLS-1$

    private static final String MDLMGR_EXTPT_CONV = Activator.getDefault().getBundle().getSymbolicName()
            + ".protocolConverter"; //$NON-NLS-1$
    private static final String CLASS = "class";//$NON-NLS-1$
    /**
     * A plain list, so a listener added twice is notified twice, and removeListener takes out one
     * occurrence.
     */
    private final List<IModelManagerListener> listeners = new ArrayList<IModelManagerListener>();
    /**
     * Keyed by each connector's managed protocol string, such as "platform:/plugin"; filled once
     * in the constructor and not changed afterwards.
     */
    private final Map<String, IModelManagerConnector> connectors;
    /**
     * Keyed by a converter's source protocol; each value holds every converter from that protocol,
     * in extension registration order.
     */
    private final Map<String, List<IModelManagerConverter>> converters;
    /**
     * Most recent first: index 0 is the URI touched last, and used() keeps the size at or below
     * the preference limit.
     */
    private final List<URI> lru;
    private final File lruFile;

    /**
     * Passed to every connector factory and searched by getLoadedResource, so a resource already
     * loaded is reused instead of being opened again.
     */
    private final ResourceSet resourceSet = new ResourceSetImpl();
    /**
     * Attached to every connector, so a change reported by any connector reaches this manager's
     * own listeners.
     */
    private final IModelManagerListener connectorListener = new IModelManagerListener() {

        @Override
        public void modelManagerHasChanged() {
            ModelManager.this.notifyListeners();
        }
    };

    /**
     * Field initialisers for resourceSet and connectorListener run before this body, so both exist
     * when initConnectorRegistry uses them; lruFile must be assigned before initLRU reads it.
     */
    public ModelManager(File lruFile) {
        connectors = initConnectorRegistry();
        converters = initConverterRegistry();
        lru = new ArrayList<URI>();
        this.lruFile = lruFile;
        initLRU();
    }

    /**
     * Instantiates each contribution's "class" attribute as a connector factory and creates one
     * connector per element. A contribution that fails is logged and skipped, so the others still
     * load, but a missing extension point is a hard error.
     */
    private Map<String, IModelManagerConnector> initConnectorRegistry() {
        Map<String, IModelManagerConnector> result = new HashMap<String, IModelManagerConnector>();
        IExtensionRegistry registry = Platform.getExtensionRegistry();
        IExtensionPoint extensionPoint = registry.getExtensionPoint(MDLMGR_EXTPT_CONN);
        if (extensionPoint == null) {
            String message = NLS.bind(
                    "The extension point {0} is not declared.", MDLMGR_EXTPT_CONN); //$NON-NLS-1$
            throw new ModelManagerRuntimeException(message);
        }

        for (IExtension ext : extensionPoint.getExtensions()) {
            for (IConfigurationElement configElt : ext.getConfigurationElements()) {
                try {
                    IModelManagerConnectorFactory connectorFactory = (IModelManagerConnectorFactory) configElt
                            .createExecutableExtension(CLASS);
                    IModelManagerConnector connector = connectorFactory
                            .createConnector(resourceSet);
                    // put replaces any connector already registered under the same protocol, so
                    // the later contribution wins the map entry.
                    result.put(connector.getManagedProtocol(), connector);
                    connector.addListener(connectorListener);
                } catch (Exception e) {
                    Logger.logError(e, Activator.getDefault());
                }
            }
        }
        return result;
    }

    /**
     * Same loading scheme as the connector registry, but converters are grouped by the protocol
     * they convert from. For example, two converters from "platform:/plugin", one to
     * "platform:/resource" and one to another target, end up in a single list under the key
     * "platform:/plugin".
     */
    private static Map<String, List<IModelManagerConverter>> initConverterRegistry() {
        Map<String, List<IModelManagerConverter>> result = new HashMap<String, List<IModelManagerConverter>>();
        IExtensionRegistry registry = Platform.getExtensionRegistry();
        IExtensionPoint extensionPoint = registry.getExtensionPoint(MDLMGR_EXTPT_CONV);
        if (extensionPoint == null) {
            String message = NLS.bind(
                    "The extension point {0} is not declared.", MDLMGR_EXTPT_CONV); //$NON-NLS-1$
            throw new ModelManagerRuntimeException(message);
        }

        for (IExtension ext : extensionPoint.getExtensions()) {
            for (IConfigurationElement configElt : ext.getConfigurationElements()) {
                try {
                    IModelManagerConverter converter = (IModelManagerConverter) configElt
                            .createExecutableExtension(CLASS);
                    // The first converter for a protocol creates the list, later ones are appended
                    // to it, and the put stores that same list again.
                    List<IModelManagerConverter> cvts = result.get(converter.getProtocolFrom());
                    if (cvts == null) {
                        cvts = new ArrayList<IModelManagerConverter>();
                    }
                    cvts.add(converter);
                    result.put(converter.getProtocolFrom(), cvts);
                } catch (Exception e) {
                    Logger.logError(e, Activator.getDefault());
                }
            }
        }
        return result;
    }

    /**
     * Reads the LRU list from the LRU file, one URI per non-empty line.
     */
    private void initLRU() {
        // With no file the list stays empty, as on a first start; a file that cannot be opened is
        // logged and also leaves the list empty.
        if (lruFile.exists()) {
            try {
                Scanner scanner = new Scanner(lruFile);
                while (scanner.hasNextLine()) {
                    String line = scanner.nextLine();
                    // Blank lines, such as a trailing newline, are skipped instead of being turned
                    // into empty URIs.
                    if (line.length() > 0) {
                        lru.add(URI.createURI(line));
                    }
                }
                scanner.close();
            } catch (FileNotFoundException exc) {
                Logger.logError(exc, Activator.getDefault());
            }
        }
    }

    /**
     * The overloads chain from resource to URI to string, and all lookups end in the prefix
     * search.
     */
    private IModelManagerConnector getConnectorFor(Resource resource) {
        return getConnectorFor(resource.getURI());
    }

    @Override
    public IModelManagerConnector getConnectorFor(URI uri) {
        return getConnectorFor(uri.toString());
    }

    /**
     * Returns the first connector whose managed protocol prefixes the given URI string, or
     * <code>null</code>.
     */
    private IModelManagerConnector getConnectorFor(String uriStr) {
        IModelManagerConnector result = null;
        // The match is a plain string prefix test, so "platform:/plugin/org.x/m.ecore" matches the
        // connector for "platform:/plugin". connectors is a HashMap, so if several protocols
        // prefix the same URI, the one returned depends on map iteration order.
        for (IModelManagerConnector connector : connectors.values()) {
            String managedProtocol = connector.getManagedProtocol();
            if (uriStr.startsWith(managedProtocol)) {
                result = connector;
                break;
            }
        }
        return result;
    }

    @Override
    public String getProtocolFor(URI uri) {
        // Stays null when no connector's protocol prefixes the URI.
        String result = null;
        IModelManagerConnector connector = getConnectorFor(uri);
        if (connector != null) {
            result = connector.getManagedProtocol();
        }
        return result;
    }

    /**
     * The result is null when either URI matches no connector or when no registered converter
     * joins the two protocols.
     */
    public IModelManagerConverter getConverterFor(Resource resource, URI newUri) {
        String protocolIn = getProtocolFor(resource.getURI());
        String protocolOut = getProtocolFor(newUri);
        return getConverterFor(protocolIn, protocolOut);
    }

    private IModelManagerConverter getConverterFor(String protocolIn, String protocolOut) {
        // The first converter in registration order whose target protocol equals protocolOut is
        // chosen.
        List<IModelManagerConverter> cvts = converters.get(protocolIn);
        IModelManagerConverter result = null;
        if (cvts != null) {
            for (IModelManagerConverter cvt : cvts) {
                if (cvt.getProtocolTo().equals(protocolOut)) {
                    result = cvt;
                    break;
                }
            }
        }
        return result;
    }

    @Override
    public void saveModel(Resource resource) throws ModelManagerException {
        // Precondition: the resource URI must match a registered connector. used() then moves the
        // URI to the front of the recently-used list.
        IModelManagerConnector connector = getConnectorFor(resource);
        connector.saveModel(resource);
        used(resource.getURI());
        notifyListeners();
    }

    @Override
    public void clearModel(Resource resource) throws ModelManagerException {
        // Clear and undo record the URI as used but, unlike save, do not notify listeners.
        IModelManagerConnector connector = getConnectorFor(resource);
        connector.clearModel(resource);
        used(resource.getURI());
    }

    @Override
    public void undoChangesSinceLastSave(Resource resource) throws ModelManagerException {
        IModelManagerConnector connector = getConnectorFor(resource);
        connector.undoChangesSinceLastSave(resource);
        used(resource.getURI());
    }

    @Override
    public List<URI> getExistingModels() throws ModelManagerException {
        // Joins each connector's list in map iteration order and does not remove duplicates.
        List<URI> result = new ArrayList<URI>();

        for (IModelManagerConnector connector : connectors.values()) {
            result.addAll(connector.getExistingModels());
        }

        return result;
    }

    @Override
    public void removeExistingModel(Resource resource) throws ModelManagerException {
        IModelManagerConnector connector = getConnectorFor(resource);
        connector.removeExistingModel(resource);
        used(resource.getURI());
        notifyListeners();
    }

    @Override
    public void removeExistingModel(URI uri) throws ModelManagerException {
        // This variant checks for a missing connector and throws a checked exception instead of
        // calling through.
        IModelManagerConnector connector = getConnectorFor(uri);
        if (connector == null) {
            throw new ModelManagerException("No connector found for this kind of resources : " //$NON-NLS-1$
                    + uri.toString());
        }
        connector.removeExistingModel(uri);
        // Drops the URI from the list and rewrites the file.
        deleted(uri);
        notifyListeners();

    }

    @Override
    public void renameModel(Resource resource, String newName) throws ModelManagerException {
        IModelManagerConnector connector = getConnectorFor(resource);
        connector.renameModel(resource, newName);
        used(resource.getURI());
        notifyListeners();
    }

    @Override
    public void saveAsModel(Resource resource, URI newUri) throws ModelManagerException,
            ModelManagerUnsupportedOperationException {
        IModelManagerConnector connector = getConnectorFor(resource);
        connector.saveAsModel(resource, newUri);
        // The URI recorded is whatever the resource holds after the connector returns, which may
        // already be newUri if the connector retargeted it.
        used(resource.getURI());
        notifyListeners();
    }

    @Override
    public void saveAsModel(URI uri, URI newUri) throws ModelManagerException,
            ModelManagerUnsupportedOperationException {
        Resource resource;
        // Reuses a resource from the shared set; otherwise open() loads it, which also records the
        // URI as used and notifies listeners before the save-as runs.
        if (getLoadedResource(uri) == null) {
            resource = open(uri);
        } else {
            resource = getLoadedResource(uri);
        }
        saveAsModel(resource, newUri);
    }

    @Override
    public List<URI> getLRUModels() throws ModelManagerException {
        // Returns a copy, so callers can change it without touching the internal list.
        return new ArrayList<URI>(lru);
    }

    /**
     * Removes the given URI from the LRU list and persists it.
     */
    private void deleted(URI uri) {
        if (lru.contains(uri)) {
            lru.remove(uri);
        }
        writeLRUFile();
    }

    /**
     * Moves the given URI to the head of the LRU list, trims the list to the preferred limit and
     * persists it.
     */
    private void used(URI uri) {
        // Example with a limit of 3 and list [a, b, c]: using b gives [b, a, c]; using d then
        // gives [d, b, a, c], and the loop removes index 3, leaving [d, b, a].
        if (lru.contains(uri)) {
            lru.remove(uri);
        }
        lru.add(0, uri);
        // Read from the default preferences on every call rather than cached.
        int limit = IModelManagerPreferences.DEFAULT.getLRULimit();
        while (lru.size() > limit) {
            lru.remove(limit);
        }
        writeLRUFile();
    }

    /**
     * Writes the non-transient URIs of the LRU list to the LRU file.
     */
    private void writeLRUFile() {
        // false means the file is overwritten with the whole current list rather than appended to;
        // the writer is closed whatever happens.
        try (FileWriter writer = new FileWriter(lruFile, false)) {
            for (URI uri : lru) {
                // Transient URIs stay in the in-memory list but are not written, so they are gone
                // after a restart; isTransient looks up each URI's connector, so every listed URI
                // is expected to be managed.
                if (!isTransient(uri)) {
                    writer.write(uri.toString());
                    writer.write("\n"); //$NON-NLS-1$
                }
            }
        } catch (IOException exc) {
            Logger.logError(exc, Activator.getDefault());
        }
    }

    /**
     * Exact key lookup by protocol string, unlike the prefix matching of getConnectorFor.
     */
    public IModelManagerConnector getConnector(String protocol) {
        return connectors.get(protocol);
    }

    public Resource createResource(URI uri) throws ModelManagerException {
        IModelManagerConnector connector = getConnectorFor(uri);
        if (connector == null) {
            throw new ModelManagerException("No connector found for this kind of resources : " //$NON-NLS-1$
                    + uri.toString());
        }
        // Creating a resource counts as a use, so the new URI goes to the front of the list.
        Resource result = connector.createResource(uri);
        used(uri);
        notifyListeners();
        return result;
    }

    @Override
    public Resource open(URI uri) throws ModelManagerException {
        // A resource already in the shared set is returned without asking the connector; in both
        // cases the URI is recorded as used and listeners are notified.
        Resource result = getLoadedResource(uri);
        if (result == null) {
            IModelManagerConnector connector = getConnectorFor(uri);
            if (connector == null) {
                throw new ModelManagerException("No connector found for this kind of resources : " //$NON-NLS-1$
                        + uri.toString());
            }
            result = connector.open(uri);
        }

        used(uri);
        notifyListeners();
        return result;
    }

    @Override
    public void addListener(IModelManagerListener listener) {
        listeners.add(listener);

    }

    public void notifyListeners() {
        // Each listener's exception is logged and the loop continues, so one failing listener does
        // not stop the rest from being notified. A copy, so a listener may add or remove listeners
        // while it is notified.
        for (IModelManagerListener listener : new ArrayList<IModelManagerListener>(listeners)) {
            try {
                listener.modelManagerHasChanged();
            } catch (Exception e) {
                Logger.logError(e, "An object listening to a model manger has thrown an exception", //$NON-NLS-1$
                        Activator.getDefault());
            }
        }

    }

    @Override
    public void removeListener(IModelManagerListener listener) {
        listeners.remove(listener);
    }

    @Override
    public Resource getLoadedResource(URI uri) {
        Resource result = null;
        // Linear search with URI equality, so the URI must match exactly, including any trailing
        // slash or query.
        for (Resource resource : resourceSet.getResources()) {
            if (resource.getURI().equals(uri)) {
                result = resource;
                break;
            }
        }
        return result;
    }

    @Override
    public List<String> getConvertersTargetProtocolsFor(URI uri) {
        String sourceProtocol = getProtocolFor(uri);
        List<String> result = new ArrayList<String>();
        // sourceProtocol is null for an unmanaged URI; the lookup then finds no list and the
        // result is empty.
        List<IModelManagerConverter> cvts = converters.get(sourceProtocol);
        if (cvts != null) {
            for (IModelManagerConverter cvt : cvts) {
                result.add(cvt.getProtocolTo());
            }
            // Sorting makes the order independent of extension registration order.
            Collections.sort(result); // stable order
        }
        return result;
    }

    @Override
    public boolean isReadOnly(URI uri) {
        // getConnectorFor returns null for an unmanaged URI, so isReadOnly, isTransient and
        // validate expect a URI that isManaged accepts.
        return getConnectorFor(uri).isManagedResourceReadOnly();
    }

    @Override
    public boolean isTransient(URI uri) {
        return getConnectorFor(uri).isManagedResourceTransient();
    }

    @Override
    public boolean isManaged(URI uri) {
        if (getConnectorFor(uri) != null) {
            return true;
        }
        return false;
    }

    @Override
    public String validate(URI uri) {
        return getConnectorFor(uri).validate(uri);
    }

    @Override
    public String getDefaultValue(String protocol) {
        String result = null;
        // Stays null when no connector is registered under exactly this protocol.
        IModelManagerConnector connector = getConnector(protocol);
        if (connector != null) {
            result = connector.getDefaultValue();
        }
        return result;
    }

}
