/*
 * Builds FileModelCreationWidget instances for the file protocol and reports the label,
 * description and protocol that identify this kind of widget. Both creation methods produce the
 * same widget type with SWT.NONE style and differ only in the starting text of the widget.
 */
package com.mia.itmf.modelmanager.ui.internal.widget.creation;

import com.mia.itmf.modelmanager.core.ModelManagerConstants;
import com.mia.itmf.modelmanager.ui.internal.exported.widget.ISpecificModelCreationWidget;
import com.mia.itmf.modelmanager.ui.internal.exported.widget.ISpecificModelCreationWidgetFactory;

import org.eclipse.jface.action.MenuManager;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;

/**
 * The factory for the FileModelCreationWidget
 * 
 * 
 */
public class FileModelCreationWidgetFactory implements ISpecificModelCreationWidgetFactory {

    /*
     * (non-Javadoc)
     * 
     * @see com.mia.itmf.modelmanager.ui.internal.exported.widget.ISpecificModelCreationWidgetFactory#
     * createWidget(org.eclipse.swt.widgets.Composite, org.eclipse.jface.action.MenuManager, java.lang.String)
     */
    public ISpecificModelCreationWidget createWidget(final Composite parent, MenuManager manager, final String initialValue) {
        // The initial value is handed to the widget unchanged. A null here behaves the same as the
        // two-argument overload.
        return new FileModelCreationWidget(parent, SWT.NONE, initialValue);
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.mia.itmf.modelmanager.ui.internal.exported.widget.ISpecificModelCreationWidgetFactory#
     * createWidget(org.eclipse.swt.widgets.Composite, org.eclipse.jface.action.MenuManager)
     */
    public ISpecificModelCreationWidget createWidget(final Composite parent, MenuManager manager) {
        // Passing null makes the widget fill its text with its own placeholder.
        return new FileModelCreationWidget(parent, SWT.NONE, null);
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.mia.itmf.modelmanager.ui.internal.exported.widget.ISpecificModelCreationWidgetFactory#
     * getLabel()
     */
    public String getLabel() {
        // The label is the protocol constant itself, the same value that getManagedProtocol
        // returns.
        return ModelManagerConstants.FILE_PROTOCOL;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.mia.itmf.modelmanager.ui.internal.exported.widget.ISpecificModelCreationWidgetFactory#
     * getDescription()
     */

    public String getDescription() {
        // Localized text that the package's Messages class fills in from its properties bundle.
        return Messages.FileModelCreationWidgetFactory_Description;
    }
    
    /*
     * (non-Javadoc)
     * @see com.mia.itmf.modelmanager.ui.internal.exported.widget.ISpecificModelCreationWidgetFactory#
     * getManagedProtocol()
     */
    public String getManagedProtocol() {
        // The widget built by this factory prefixes this same constant in getURI, so the two stay
        // consistent.
        return ModelManagerConstants.FILE_PROTOCOL;
    }

}
