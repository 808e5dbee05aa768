/*
 * Builds OK/Cancel dialogs with a pre-commit step in which the user chooses the URI to save a
 * resource under. Both openSaveAsResourceDialog overloads build the same Configuration through
 * createConfig and pass it to the pre-commit dialog factory; they differ only in the type of
 * callback they accept. The Configuration creates the save-as widget from the target protocols and
 * initial value, wraps it in SynchronizedSaveAsResourceWidget bound to the display, and checks the
 * entered URI with the caller's validator. It also parses the widget's text into the URI that
 * becomes the dialog result.
 */
package com.mia.itmf.modelmanager.ui.internal.dialog;

import com.mia.itmf.modelmanager.ui.internal.Messages;
import com.mia.itmf.modelmanager.ui.internal.exported.dialog.IResourceDialogValidator;
import com.mia.itmf.modelmanager.ui.internal.exported.dialog.ISaveAsResourceDialogFactory;
import com.mia.itmf.modelmanager.ui.internal.exported.widget.IModelManagerWidgetFactory;
import com.mia.itmf.modelmanager.ui.internal.exported.widget.ISaveAsResourceWidget;
import com.mia.itmf.modelmanager.ui.internal.sync.generated.SynchronizedSaveAsResourceWidget;
import com.mia.itmf.util.jface.ui.IDialogConfiguration2;
import com.mia.itmf.util.jface.ui.IOkCancelDialogWithPreCommitFactory;
import com.mia.itmf.util.swt.ui.IDialog;
import com.mia.itmf.util.swt.ui.IOkCancelDialogCallbackWithPreCommit;
import com.mia.itmf.util.swt.ui.IPrecommitCallback;

import java.util.List;

import org.eclipse.emf.common.util.URI;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;

public class SaveAsResourceDialogFactory implements ISaveAsResourceDialogFactory {
    
    /**
     * Holds the parameters fixed for one dialog, namely the protocols offered, the prefilled
     * value, the validator and the display.
     */
    public static class Configuration implements IDialogConfiguration2<URI, ISaveAsResourceWidget> {

        private final IResourceDialogValidator validator;
        private final String initialValue;
        private final List<String> targetProtocols;
        /**
         * The display is used only to construct the synchronized wrapper around the widget.
         */
        private final Display display;
        
        public Configuration(List<String> targetProtocols, String initialValue, IResourceDialogValidator validator, Display display) {
            this.targetProtocols = targetProtocols;
            this.initialValue = initialValue;
            this.validator = validator;
            this.display = display;
        }

        public ISaveAsResourceWidget createWidget(Composite parent) {
            ISaveAsResourceWidget widget = IModelManagerWidgetFactory.DEFAULT.createSaveAsResourceWidget(parent, targetProtocols, initialValue);
            // The dialog receives the wrapper rather than the raw widget, so the later getURI and
            // listener calls made through this Configuration go through
            // SynchronizedSaveAsResourceWidget.
            return new SynchronizedSaveAsResourceWidget(widget, display);
        }

        public String getDialogTitle() {
            return Messages.SaveAsResourceDialogFactory_Title;
        }

        /**
         * Returns null when no URI string is entered, and otherwise returns the string parsed with
         * URI.createURI.
         */
        public URI getResult(ISaveAsResourceWidget widget) {
            String uriStr = widget.getURI();
            URI result = null;
            if (uriStr != null) {
                result = URI.createURI(uriStr);
            }
            return result;
        }

        public String validate(ISaveAsResourceWidget widget) {
            String uriStr = widget.getURI();
            if (uriStr == null) {
                // Reuses the create-dialog message when no URI string is entered.
                return Messages.CreateResourceDialog_ChooseAUriForNewResource;
            }
            URI uri = URI.createURI(uriStr);
            // Unlike the create dialog, every non-null URI, including one with an empty path, goes
            // to the caller's validator, whose result is returned unchanged.
            return validator.validate(uri);
        }

        public void addListener(ISaveAsResourceWidget widget, Runnable listener) {
            widget.addListener(listener);
        }

        public void removeListener(ISaveAsResourceWidget widget, Runnable listener) {
            widget.removeListener(listener);
        }

        /**
         * Commit listeners are ignored, and only change listeners are forwarded to the widget.
         */
        public void addCommitListener(ISaveAsResourceWidget widget, Runnable listener) {
        }

        public void removeCommitListener(ISaveAsResourceWidget widget, Runnable listener) {
        }
        
    }
    
    /**
     * This overload accepts a callback with caller-chosen result types COR and CAR.
     */
    public <COR,CAR> IDialog<ISaveAsResourceWidget,COR,CAR> openSaveAsResourceDialog(IOkCancelDialogCallbackWithPreCommit<URI,COR,CAR> callback, Display display, List<String> targetProtocols, String initialValue, IResourceDialogValidator validator) {
        IDialogConfiguration2<URI,ISaveAsResourceWidget> dialogConfig = createConfig(display, targetProtocols, initialValue, validator);
        return IOkCancelDialogWithPreCommitFactory.DEFAULT.createDialogWithPreCommit(callback, dialogConfig, display);
    }
    
    /**
     * Shared by both overloads, so the two entry points build identical configurations.
     */
    private static IDialogConfiguration2<URI,ISaveAsResourceWidget> createConfig(Display display, List<String> targetProtocols, String initialValue, IResourceDialogValidator validator) {
        return new Configuration(targetProtocols, initialValue, validator, display);
    }
    
    /**
     * This overload takes a plain IPrecommitCallback whose result types are fixed to Object.
     */
    public IDialog<ISaveAsResourceWidget,Object,Object> openSaveAsResourceDialog(IPrecommitCallback<URI,Object,Object> callback, Display display, List<String> targetProtocols, String initialValue, IResourceDialogValidator validator) {
        IDialogConfiguration2<URI,ISaveAsResourceWidget> dialogConfig = createConfig(display, targetProtocols, initialValue, validator);
        return IOkCancelDialogWithPreCommitFactory.DEFAULT.createDialogWithPreCommit(callback, dialogConfig, display);
    }
}
