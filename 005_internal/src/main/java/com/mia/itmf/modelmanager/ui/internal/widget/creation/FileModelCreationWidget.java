/*
 * Lets the user type or pick a file-system location for a new model. The base class builds a label
 * and an editable text, and this subclass adds a "..." button that opens a save dialog. A chosen
 * path is written into the text through setUri, which fires the base modify listener and so runs
 * every registered listener. getURI then puts the file protocol in front of that text. The base
 * constructor reads the column count, ratio, label and initial text before this constructor's body
 * runs, so these hooks only return static constants.
 */
package com.mia.itmf.modelmanager.ui.internal.widget.creation;

import com.mia.itmf.modelmanager.core.ModelManagerConstants;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.Listener;

public class FileModelCreationWidget extends AbstractSpecificModelCreationWidget {


    /**
     * The label, the text and the browse button each take one column. The button is created after
     * super returns, so it lands in the third column.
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

    /**
     * The base constructor divides the display size by this value. On a 1920x1080 display the text
     * gets a width hint of 480 and a minimum width of 270 pixels.
     */
    @Override
    protected int getDialogRatio() {
        return DIALOG_RATIO;
    }


    public FileModelCreationWidget(final Composite parent, final int style, final String initialValue) {
        super(parent, style, initialValue);

        // The button that request the creation of a file displayed in a FileDialog
        final Button button = new Button(this, SWT.NONE);
        button.setText("..."); //$NON-NLS-1$
        button.addListener(SWT.Selection, new Listener() {

            public void handleEvent(final Event event) {
                createFile();
            }

        });

    }

    /**
     * Method called by the button when the user want to create a new file
     */
    protected void createFile() {

        // SWT.SAVE opens a save dialog, so a file that does not exist yet can be named.
        // setOverwrite(true) makes the dialog ask for confirmation when an existing file is
        // chosen.
        FileDialog dialog = new FileDialog(getShell(), SWT.SAVE);
        dialog.setText(Messages.FileModelCreationWidget_DialogTitle);
        dialog.setOverwrite(true);
        String chosen = dialog.open();
        // open returns null when the user cancels, and then the text and the listeners are left
        // untouched.
        if (chosen != null) {
            setUri(chosen);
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
        return Messages.FileModelCreationWidget_LocationLabel;
    }



    /*
     * (non-Javadoc)
     * 
     * @see
     * com.mia.itmf.modelmanager.ui.internal.widget.creation.AbstractSpecificModelCreationWidget#getManagedProtocol()
     */

    @Override
    protected String getManagedProtocol() {
        return ModelManagerConstants.FILE_PROTOCOL;
    }

    
    /**
     * Initialize the URI text field
     * @see com.mia.itmf.modelmanager.ui.internal.widget.creation.AbstractSpecificModelCreationWidget#initializeURIText(java.lang.String)
     */
    @Override
    protected void initializeURIText(String initialValue) {
        // Called from the base constructor before the modify listener is attached, so this first
        // text reaches no listener. A null value falls back to a fixed placeholder.
        if (initialValue == null) {            
            getText().setText("Default");
        } else {
            getText().setText(initialValue);
        }
    }

}
