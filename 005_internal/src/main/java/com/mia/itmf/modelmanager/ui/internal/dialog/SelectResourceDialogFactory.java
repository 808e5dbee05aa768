/*
 * Builds an OK/Cancel dialog in which the user picks an existing resource from the model manager
 * widget. openSelectResourceDialogFactory creates a Configuration bound to the display and passes
 * it to the generic dialog factory. The factory then obtains the widget, the title and, as the
 * result, the URI selected in the widget. The Configuration performs no validation and registers
 * no listeners.
 */
package com.mia.itmf.modelmanager.ui.internal.dialog;

import com.mia.itmf.modelmanager.ui.internal.Messages;
import com.mia.itmf.modelmanager.ui.internal.exported.dialog.ISelectResourceDialogFactory;
import com.mia.itmf.modelmanager.ui.internal.exported.widget.IModelManagerWidget;
import com.mia.itmf.modelmanager.ui.internal.exported.widget.IModelManagerWidgetFactory;
import com.mia.itmf.modelmanager.ui.internal.sync.generated.SynchronizedModelManagerWidget;
import com.mia.itmf.util.jface.ui.IDialogConfiguration2;
import com.mia.itmf.util.jface.ui.IOkCancelDialogFactory;
import com.mia.itmf.util.swt.ui.IDialog;
import com.mia.itmf.util.swt.ui.IOkCancelDialogCallback;

import org.eclipse.emf.common.util.URI;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;

public class SelectResourceDialogFactory implements ISelectResourceDialogFactory {

    /**
     * A non-static inner class whose only state of its own is the display used to wrap the widget.
     */
    public class Configuration implements IDialogConfiguration2<URI,IModelManagerWidget> {
        
        private final Display display;
        
        public Configuration(Display display) {
            this.display = display;
        }

        public IModelManagerWidget createWidget(Composite parent) {
            IModelManagerWidget widget =  IModelManagerWidgetFactory.DEFAULT.createWidget(parent);
            // The dialog works with the SynchronizedModelManagerWidget wrapper, which is built
            // with the display, rather than with the raw widget.
            return new SynchronizedModelManagerWidget(widget, display);
        }

        public String getDialogTitle() {
            return Messages.SelectResourceDialog_ResourceSelection;
        }

        /**
         * Returns the widget's selected URI directly, with no parsing or null check, so the dialog
         * result is whatever the widget reports.
         */
        public URI getResult(IModelManagerWidget widget) {
            return widget.getSelectedURI();
        }

        /**
         * Always returns null, so a validation message never blocks the OK action.
         */
        public String validate(IModelManagerWidget widget) {
            //no validation
            return null;
        }
        
        /**
         * The listener is dropped. Because validate always returns null, re-validating on a change
         * would give the same result.
         */
        public void addListener(IModelManagerWidget widget, Runnable listener) {
            //no further validation
        }

        public void removeListener(IModelManagerWidget widget, Runnable listener) {
          //no further validation
        }

        public void addCommitListener(IModelManagerWidget widget, Runnable listener) {
            //no further validation
        }

        public void removeCommitListener(IModelManagerWidget widget, Runnable listener) {
          //no further validation
        }
    }
    
    /**
     * Each call creates a new Configuration for the given display and returns the dialog built by
     * the default factory.
     */
    public IDialog<IModelManagerWidget,?,?> openSelectResourceDialogFactory(IOkCancelDialogCallback<URI,Object,Object> callback, Display display) {
        IDialogConfiguration2<URI, IModelManagerWidget> dialogConfig = new Configuration(display);
        return IOkCancelDialogFactory.DEFAULT.createDialog(callback, dialogConfig, display);
    }
}
