/*
 * Builds an OK/Cancel dialog in which the user enters the URI of a new resource.
 * openCreateResourceDialog wraps the caller's validator, protocol and initial values in a
 * Configuration and hands it to the generic dialog factory. The dialog then asks the Configuration
 * for the creation widget, the title, a validation message and, finally, the URI passed to the
 * callback. The deprecated overload supplies a validator that accepts everything, a null protocol
 * and an empty initial-value map.
 */
package com.mia.itmf.modelmanager.ui.internal.dialog;

import com.mia.itmf.modelmanager.ui.internal.Messages;
import com.mia.itmf.modelmanager.ui.internal.exported.dialog.ICreateResourceDialogFactory;
import com.mia.itmf.modelmanager.ui.internal.exported.dialog.IResourceDialogValidator;
import com.mia.itmf.modelmanager.ui.internal.exported.widget.IModelCreationWidget;
import com.mia.itmf.modelmanager.ui.internal.exported.widget.IModelManagerWidgetFactory;
import com.mia.itmf.modelmanager.ui.internal.exported.widget.ISpecificModelCreationWidgetFactory;
import com.mia.itmf.util.jface.ui.IDialogConfiguration2;
import com.mia.itmf.util.jface.ui.IOkCancelDialogFactory;
import com.mia.itmf.util.swt.ui.IDialog;
import com.mia.itmf.util.swt.ui.IOkCancelDialogCallback;

import java.util.HashMap;
import java.util.Map;

import org.eclipse.emf.common.util.URI;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;

public class CreateResourceDialogFactory implements ICreateResourceDialogFactory {

    /**
     * Adapts an IModelCreationWidget to the generic dialog. Its state is fixed at construction and
     * is passed unchanged to the widget factory and the validator.
     */
    private static class Configuration implements IDialogConfiguration2<URI, IModelCreationWidget> {
        
        private final String protocol;
        private final IResourceDialogValidator validator;
        /**
         * Maps each specific creation-widget factory to the text its widget is prefilled with. The
         * map is handed to the widget factory as is.
         */
        private final Map<ISpecificModelCreationWidgetFactory, String> initialValues;
        
        public Configuration(IResourceDialogValidator validator, String protocol, Map<ISpecificModelCreationWidgetFactory, String> initialValues) {
            this.validator = validator;
            this.protocol = protocol;
            this.initialValues = initialValues;
        }

        public IModelCreationWidget createWidget(Composite parent) {
            return IModelManagerWidgetFactory.DEFAULT.createCreationWidget(parent, protocol, initialValues);
        }

        public String getDialogTitle() {
            return Messages.CreateResourceDialog_NewResource;
        }

        /**
         * Yields null when the widget has no URI string, and otherwise parses the string with
         * URI.createURI without checking it again.
         */
        public URI getResult(IModelCreationWidget widget) {
            String uriStr = widget.getURI();
            URI result = null;
            if(uriStr != null)
                result = URI.createURI(uriStr);
            return result;
        }

        /**
         * A null message means the input is acceptable. A non-null message is what the dialog
         * shows as the error.
         */
        public String validate(IModelCreationWidget widget) {
            String uriStr = widget.getURI();
            if (uriStr == null) {
                return Messages.CreateResourceDialog_ChooseAUriForNewResource;
            }
            URI uri = URI.createURI(uriStr);
            String error = null;

            // The caller's validator is skipped for incomplete input, meaning a URI with an empty
            // path or a platform URI whose second segment is empty. In that case null is returned
            // and no error is reported.
            if(!uri.hasEmptyPath() && !(uri.isPlatform() && uri.segment(1).length() == 0))
                error = validator.validate(uri);

            return error;
        }

        public void addListener(IModelCreationWidget widget, Runnable listener) {
            widget.addListener(listener);
        }

        public void removeListener(IModelCreationWidget widget, Runnable listener) {
            widget.removeListener(listener);
        }

        /**
         * Commit listeners are never registered. Only the change listeners from addListener reach
         * the widget.
         */
        public void addCommitListener(IModelCreationWidget widget, Runnable listener) {
        }

        public void removeCommitListener(IModelCreationWidget widget, Runnable listener) {
        }
    }
    
    /**
     * @deprecated use {@link #openCreateResourceDialog(IOkCancelDialogCallback, Display, IResourceDialogValidator, String, Map)} instead
     */
    @Deprecated
    public <COR,CAR> IDialog<IModelCreationWidget,COR,CAR> openCreateResourceDialog(IOkCancelDialogCallback<URI,COR,CAR> callback, Display display) {
        // This validator returns null for every URI, so any URI the widget produces passes
        // validation.
        return openCreateResourceDialog(callback, display, new IResourceDialogValidator() {
            
            public String validate(URI uri) {
                return null;
            }
        }, null, new HashMap<ISpecificModelCreationWidgetFactory, String>());
    }
    
    /**
     * Each call builds a new Configuration, so every dialog gets its own widget settings.
     */
    public <COR,CAR> IDialog<IModelCreationWidget,COR,CAR> openCreateResourceDialog(IOkCancelDialogCallback<URI,COR,CAR> callback, Display display, IResourceDialogValidator validator, String protocol, Map<ISpecificModelCreationWidgetFactory, String> initialValues) {
        IDialogConfiguration2<URI,IModelCreationWidget> dialogConfig = new Configuration(validator, protocol, initialValues);
        return IOkCancelDialogFactory.DEFAULT.createDialog(callback, dialogConfig, display);
    }
}
