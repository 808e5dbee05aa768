package com.mia.itmf.modelmanager.ui.internal.widget.creation;

import com.mia.itmf.modelmanager.ui.internal.exported.widget.ISpecificModelCreationWidget;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

/**
 * An abstract class that implements all the logic that will be common to all the IManageableModelType widget creation
 * 
 * 
 */
abstract class AbstractSpecificModelCreationWidget extends Composite implements ISpecificModelCreationWidget {

    /**
     * The text containing the URI
     */
    private final Text text;


    /**
     * The listeners that needs to be notified of changes
     */
    private final List<Runnable> listeners;

    AbstractSpecificModelCreationWidget(final Composite parent, final int style, final String initialValue) {
        super(parent, style);
        // The typical layout of a RessourceModelCreationWidget is : TypeLabel Text

        // The Title label must always be the first one
        final Label label = new Label(this, style);
        label.setText(getLabel());


        text = new Text(this, SWT.BORDER);


        initializeURIText(initialValue);

        listeners = new ArrayList<Runnable>();

        setLayout(new GridLayout(getNbColumns(), false));

        // At each modification, the listeners must be called
        getText().addModifyListener(new ModifyListener() {

            public void modifyText(final ModifyEvent e) {
                notifyListeners();
            }
        });



        /* --- Layout Management ---- */

        // We obtain bounds of the display

        final GridData data = new GridData(SWT.BEGINNING, SWT.CENTER, true, false);
        final Rectangle bounds = getDisplay().getBounds();

        data.minimumWidth = bounds.height / getDialogRatio();
        data.widthHint = bounds.width / getDialogRatio();
        getText().setLayoutData(data);

    }

    protected Text getText() {
        return text;
    }

    /**
     * To initialize properly the URI text before the drawing
     * 
     * @param initialValue the initial value, or null for the default one
     */
    protected abstract void initializeURIText(String initialValue);

    /**
     * @return the label displayed in the model creation dialog
     */
    protected abstract String getLabel();

    /**
     * @return The protocol that manages this widget content
     */
    protected abstract String getManagedProtocol();

    /**
     * @return The number of columns in the layout
     */
    protected abstract int getNbColumns();

    /**
     * The ratio used to set the composite width
     */
    protected abstract int getDialogRatio();

    /*
     * (non-Javadoc)
     * 
     * @see com.mia.itmf.modelmanager.ui.internal.exported.widget.ISpecificModelCreationWidget#getURI()
     */
    public String getURI() {
        return getManagedProtocol() + text.getText();
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.mia.itmf.modelmanager.ui.internal.exported.widget.ISpecificModelCreationWidget#setUri(java.lang.String)
     */
    public void setUri(final String uri) {
        text.setText(uri);
    }

    public Object getAdapter(final Class adapter) {
        Object result = null;
        if (adapter.isInstance(this)) {
            result = this;
        }
        return result;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.mia.itmf.modelmanager.ui.internal.exported.widget.ISpecificModelCreationWidget#getControl()
     */

    public Control getControl() {
        return this;
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.mia.itmf.modelmanager.ui.internal.exported.widget.ISpecificModelCreationWidget#addListener(java.lang.Runnable
     * )
     */

    public void addListener(final Runnable listener) {
        if (listener != null) {
            synchronized (listeners) {
                listeners.add(listener);
            }
        }
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.mia.itmf.modelmanager.ui.internal.exported.widget.ISpecificModelCreationWidget#notifyListeners()
     */

    public void notifyListeners() {
        synchronized (listeners) {
            for (final Runnable listener : listeners) {
                listener.run();
            }
        }
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.mia.itmf.modelmanager.ui.internal.exported.widget.ISpecificModelCreationWidget#removeListener(java.lang.Runnable
     * )
     */

    public void removeListener(final Runnable listener) {
        synchronized (listeners) {
            listeners.remove(listener);
        }
    }

}
