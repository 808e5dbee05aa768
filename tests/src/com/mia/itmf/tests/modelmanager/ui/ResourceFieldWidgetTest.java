/*
 * Checks, inside a running workbench, that the resource field widget fills its URI from both of
 * its dialogs. First a model is created through the creation dialog under the tmp:/ connector,
 * then the same model is picked in the selection dialog after the field was pointed elsewhere. The
 * created resource must also be loaded in the model manager from the default factory. The finally
 * block disposes the shell and removes the created model whatever the outcome.
 */
package com.mia.itmf.tests.modelmanager.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.mia.itmf.modelmanager.core.IModelManager;
import com.mia.itmf.modelmanager.core.IModelManagerFactory;
import com.mia.itmf.modelmanager.ui.internal.exported.widget.IModelCreationWidget;
import com.mia.itmf.modelmanager.ui.internal.exported.widget.IModelManagerWidget;
import com.mia.itmf.modelmanager.ui.internal.exported.widget.IResourceFieldWidget;
import com.mia.itmf.modelmanager.ui.internal.exported.widget.IResourceFieldWidgetFactory;
import com.mia.itmf.tests.TestUtils;
import com.mia.itmf.util.swt.ui.IDialog;

import org.eclipse.emf.common.util.URI;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.PlatformUI;
import org.junit.Test;

/** The resource field widget offered to other plug-ins (job 18): Create and Select fill the field. */
public class ResourceFieldWidgetTest {

	@Test
	public void createAndSelectFillTheField() throws Exception {
		final IModelManager modelManager = IModelManagerFactory.DEFAULT.getOrCreateModelManager();
		// A child shell of the active workbench window is the widget's parent, so the test needs a
		// workbench with an open window.
		final Shell shell = new Shell(PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell());
		URI created = null;
		try {
			final IResourceFieldWidget field = IResourceFieldWidgetFactory.DEFAULT.createIResourceFieldWidget(shell);
			final IDialog<IModelCreationWidget, ?, ?> create = field.createNewResource();
			create.getWidget().selectConnector("tmp:/"); //$NON-NLS-1$
			// The URI is read before commit so that it is known for cleanup even if a later
			// assertion fails.
			created = URI.createURI(create.getWidget().getURI());
			create.commit();
			// Pending events are processed so that any asynchronous update of the field after
			// commit has run before the assertion.
			TestUtils.processEvents();
			assertEquals(created, field.getURI());
			assertNotNull(modelManager.getLoadedResource(created));

			// The field is first set to another URI so that the next assertion proves the
			// selection dialog set it, not the earlier creation.
			field.setURI(URI.createURI("tmp:/none")); //$NON-NLS-1$
			final IDialog<IModelManagerWidget, ?, ?> select = field.selectResource();
			select.getWidget().selectConnector("tmp:/").select(created); //$NON-NLS-1$
			select.commit();
			TestUtils.processEvents();
			assertEquals(created, field.getURI());
		} finally {
			shell.dispose();
			// created stays null if the test fails before the creation dialog gives a URI, and
			// then there is nothing to remove.
			if (created != null) {
				modelManager.removeExistingModel(created);
			}
		}
	}
}
