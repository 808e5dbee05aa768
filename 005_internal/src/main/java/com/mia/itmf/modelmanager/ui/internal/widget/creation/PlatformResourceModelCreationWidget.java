/*
 * Lets the user type or pick a workspace file for a new model. The base class supplies the label
 * and the text, and this subclass adds a "..." button that opens EMF's new-file workspace dialog.
 * The workspace path of the chosen file goes into the text through setUri, which triggers the base
 * modify listener and notifies the registered listeners. getURI puts the protocol reported by
 * PlatformResourceModelManagerWidget in front of that path. The base constructor reads the hooks
 * below before this body runs, which is why they only return static constants.
 */
package com.mia.itmf.modelmanager.ui.internal.widget.creation;

import com.mia.itmf.modelmanager.ui.internal.widget.tab.PlatformResourceModelManagerWidget;

import org.eclipse.core.resources.IFile;
import org.eclipse.emf.common.ui.dialogs.WorkspaceResourceDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;

public class PlatformResourceModelCreationWidget extends AbstractSpecificModelCreationWidget {


    /**
     * The three columns hold the label, the text and the browse button, which is created after
     * super returns.
     */
    private static final int NB_COLUMNS = 3;


    /**
     * The ratio used to set the composite width
     */
    private static final int DIALOG_RATIO = 4;


    @Override
    protected int getNbColumns() {
        return NB_COLUMNS;
    }

    @Override
    protected int getDialogRatio() {
        // With a ratio of 4, a 1920x1080 display gives the text a width hint of 480 and a minimum
        // width of 270 pixels.
        return DIALOG_RATIO;
    }


    public PlatformResourceModelCreationWidget(final Composite parent, final int style, final String initialValue) {
        super(parent, style, initialValue);

        // The button that request the creation of an IFile displayed in the default EMF dialog
        final Button button = new Button(this, SWT.NONE);
        button.setText("..."); //$NON-NLS-1$
        button.addListener(SWT.Selection, new Listener() {

            public void handleEvent(final Event event) {
                createIFile();
            }

        });

    }

    /**
     * Method called by the button when the user want to create a new IFile
     */
    protected void createIFile() {

        // The two trailing nulls mean no suggested path and no viewer filters. The dialog returns
        // the IFile handle the user named, or null on cancel.
        final IFile newFile = WorkspaceResourceDialog.openNewFile(getShell(),
                    com.mia.itmf.modelmanager.ui.internal.Messages.PlatformResourceModelCreationWidget_CreateFileTitle,
                    com.mia.itmf.modelmanager.ui.internal.Messages.PlatformResourceModelCreationWidget_CreateFileSubTitle, null, null);
        if (newFile != null) {
            // getFullPath is relative to the workspace root and starts with a slash, for example
            // /project/models/a.xmi. getURI then appends it to the protocol.
            setUri(newFile.getFullPath().toString());
        }

    }



    /*
     * (non-Javadoc)
     * 
     * @see
     * com.mia.itmf.modelmanager.ui.internal.widget.creation.AbstractSpecificModelCreationWidget#getLabel()
     */

    @Override
    protected String getLabel() {
        return com.mia.itmf.modelmanager.ui.internal.Messages.PlatformResourceModelCreationWidget_LocationLabel;
    }



    /*
     * (non-Javadoc)
     * 
     * @see
     * com.mia.itmf.modelmanager.ui.internal.widget.creation.AbstractSpecificModelCreationWidget#getManagedProtocol()
     */

    @Override
    protected String getManagedProtocol() {
        return PlatformResourceModelManagerWidget.getManagedProtocol();
    }

    /**
     * Initialize the URI text field
     * @see com.mia.itmf.modelmanager.ui.internal.widget.creation.AbstractSpecificModelCreationWidget#initializeURIText(java.lang.String)
     */
    @Override
    protected void initializeURIText(String initialValue) {
        // Called from the base constructor before listeners exist, so setting this text notifies
        // nobody. A null value gives the workspace root path "/".
        if (initialValue == null) {            
            getText().setText("/");
        } else {
            getText().setText(initialValue);
        }
    }

}
