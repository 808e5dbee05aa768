/*
 * Lets the user type a name for a temporary model. Unlike the file and workspace variants it adds
 * no browse button, so the base label and text fill its two grid columns. getURI joins the
 * protocol from TmpModelManagerWidget with the typed name.
 */
package com.mia.itmf.modelmanager.ui.internal.widget.creation;

import com.mia.itmf.modelmanager.ui.internal.widget.tab.TmpModelManagerWidget;

import org.eclipse.swt.widgets.Composite;

public class TmpModelCreationWidget extends AbstractSpecificModelCreationWidget {

    
    /**
     * Only two columns are needed, for the label and the text, because no browse button follows
     * them.
     */
    private static final int NB_COLUMNS = 2;
    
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
        return DIALOG_RATIO;
    }
    
    
    public TmpModelCreationWidget(final Composite parent, final int style, final String initialValue) {
        // All controls and listeners come from the base constructor, and nothing more is added
        // here.
        super(parent, style, initialValue);
     
    }
    
    
    @Override
    protected String getLabel() {
        return com.mia.itmf.modelmanager.ui.internal.Messages.TmpModelCreationWidget_NameLabel;
    }

    @Override
    protected String getManagedProtocol() {
        return TmpModelManagerWidget.getManagedProtocol();
    }


    /** 
     * @see com.mia.itmf.modelmanager.ui.internal.widget.creation.AbstractSpecificModelCreationWidget#initializeURIText(java.lang.String)
     */
    @Override
    protected void initializeURIText(String initialValue) {
        // A null value gives the placeholder name. It is set before the listeners are attached, so
        // no notification fires.
        if (initialValue == null) {            
            getText().setText("Default");
        } else {
            getText().setText(initialValue);
        }
        
    }

}
