/*
 * Opens a non-blocking JFace wizard dialog whose pages wrap composites the caller built. The
 * controller decides the page order: for the current composite the wizard asks it for the next or
 * previous composite, then wraps that composite in a page the first time it is named and reuses
 * the page afterwards. Each page moves its composite under the wizard, listens for edits on every
 * control it holds, and checks the composite's validity again after each edit. A non-null validity
 * message becomes the page's error message and keeps the page from being complete. The returned
 * dialog lets code press Back, Next, Finish and Cancel.
 */
package com.mia.itmf.util.eclipse.ui.internal.wizard;

import com.mia.itmf.util.eclipse.ui.wizard.IWizard;
import com.mia.itmf.util.eclipse.ui.wizard.IWizardCallback;
import com.mia.itmf.util.eclipse.ui.wizard.IWizardComposite;
import com.mia.itmf.util.eclipse.ui.wizard.IWizardController;
import com.mia.itmf.util.eclipse.ui.wizard.IWizardFactory;

import java.util.HashMap;
import java.util.Map;

import org.eclipse.jface.window.Window;
import org.eclipse.jface.wizard.IWizardPage;
import org.eclipse.jface.wizard.Wizard;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Shell;

/**
 * Opens, without blocking, a JFace wizard dialog whose pages are the given
 * {@link IWizardComposite}s, chained by an {@link IWizardController}.
 */
public class WizardFactory implements IWizardFactory {

	/** The events after which the validity of a page is checked again. */
	private static final int[] CHANGE_EVENTS = { SWT.Modify, SWT.Selection,
			SWT.KeyUp, SWT.MouseUp };

	/**
	 * A page showing a composite the caller created.
	 */
	private static class CompositeWizardPage extends WizardPage {
		private final IWizardComposite composite;

		CompositeWizardPage(final IWizardComposite pComposite, final String pTitle) {
			// The page name is the composite's class name.
			super(pComposite.getClass().getName());
			composite = pComposite;
			setTitle(pTitle);
			setDescription(pComposite.getSubtitle());
			setImageDescriptor(pComposite.getHeaderImage());
		}

		IWizardComposite getComposite() {
			return composite;
		}

		@Override
		public void createControl(final Composite pParent) {
			// The composite must also be an SWT Composite, or this cast throws ClassCastException;
			// setParent moves the caller's control under the page container the wizard supplies.
			final Composite control = (Composite) composite;
			control.setParent(pParent);
			final Listener listener = new Listener() {
				@Override
				public void handleEvent(final Event pEvent) {
					updateStatus();
				}
			};
			// The listener goes on the composite and on each descendant present now; controls
			// added after this call get no listener.
			addListener(control, listener);
			setControl(control);
			// Checks once at creation so the error message and buttons are right before any edit.
			updateStatus();
		}

		private static void addListener(final Control pControl,
				final Listener pListener) {
			for (final int eventType : CHANGE_EVENTS) {
				pControl.addListener(eventType, pListener);
			}
			if (pControl instanceof Composite) {
				for (final Control child : ((Composite) pControl).getChildren()) {
					addListener(child, pListener);
				}
			}
		}

		void updateStatus() {
			// isValid gives an error message or null, and null clears the error message.
			setErrorMessage(composite.isValid());
			// Only the shown page drives the buttons, so edits on a hidden page leave them alone.
			if (isCurrentPage()) {
				getContainer().updateButtons();
			}
		}

		@Override
		public void setVisible(final boolean pVisible) {
			super.setVisible(pVisible);
			// Checks again each time the page is shown, not only after edits on it.
			if (pVisible) {
				updateStatus();
			}
		}

		@Override
		public boolean isPageComplete() {
			// Complete exactly when the composite reports no error message.
			return composite.isValid() == null;
		}

		@Override
		public IWizardPage getPreviousPage() {
			// Back follows the controller instead of the page JFace came from; getWizard is set
			// when the page is added in CompositeWizard.getPage.
			return ((CompositeWizard<?>) getWizard()).getPreviousPage(this);
		}
	}

	/**
	 * A wizard whose pages come from the controller.
	 */
	private static class CompositeWizard<I> extends Wizard {
		private final String title;
		private final IWizardComposite firstPage;
		private final IWizardCallback<I> callback;
		private final IWizardController<I> controller;
		/**
		 * One page per composite, so a composite the controller names again reuses its earlier
		 * page and control.
		 */
		private final Map<IWizardComposite, CompositeWizardPage> pages = new HashMap<IWizardComposite, CompositeWizardPage>();

		CompositeWizard(final String pTitle, final IWizardComposite pFirstPage,
				final IWizardCallback<I> pCallback,
				final IWizardController<I> pController) {
			title = pTitle;
			firstPage = pFirstPage;
			callback = pCallback;
			controller = pController;
			setWindowTitle(pTitle);
			// the next pages are only known to the controller
			setForcePreviousAndNextButtons(true);
		}

		@Override
		public void addPages() {
			// Only the first page is added here; later pages are added when the controller first
			// names them.
			getPage(firstPage);
		}

		/**
		 * A null composite gives a null page, which JFace reads as no next or previous page, so
		 * the matching button is disabled.
		 */
		CompositeWizardPage getPage(final IWizardComposite pComposite) {
			CompositeWizardPage page = null;
			if (pComposite != null) {
				page = pages.get(pComposite);
				if (page == null) {
					page = new CompositeWizardPage(pComposite, title);
					pages.put(pComposite, page);
					// addPage also sets this wizard on the page, which getPreviousPage on the page
					// needs.
					addPage(page);
				}
			}
			return page;
		}

		@Override
		public IWizardPage getNextPage(final IWizardPage pPage) {
			// The cast holds because getPage only creates CompositeWizardPages.
			return getPage(controller.getNextPage(((CompositeWizardPage) pPage)
					.getComposite()));
		}

		@Override
		public IWizardPage getPreviousPage(final IWizardPage pPage) {
			return getPage(controller.getPreviousPage(((CompositeWizardPage) pPage)
					.getComposite()));
		}

		@Override
		public boolean canFinish() {
			final IWizardPage current = getContainer().getCurrentPage();
			// The instanceof test also gives false while there is no current page.
			return current instanceof CompositeWizardPage
					&& controller.canFinish(((CompositeWizardPage) current)
							.getComposite());
		}

		@Override
		public boolean performFinish() {
			// The callback's boolean decides whether the dialog closes.
			return callback.performFinish(controller.getResult(this));
		}

		@Override
		public boolean performCancel() {
			callback.performCancel(controller.getResult(this));
			// Cancel is never refused; the callback is only told the controller's result.
			return true;
		}
	}

	/**
	 * The wizard dialog, whose buttons can also be pressed from code.
	 */
	private static class CompositeWizardDialog extends WizardDialog implements
			IWizard {

		CompositeWizardDialog(final Shell pParentShell,
				final CompositeWizard<?> pWizard) {
			super(pParentShell, pWizard);
		}

		@Override
		public IWizardComposite previousPage() {
			// Moves back only when there is a previous page, and returns the composite shown
			// afterwards so the caller can see whether it moved.
			if (getCurrentPage().getPreviousPage() != null) {
				backPressed();
			}
			return currentPage();
		}

		@Override
		public IWizardComposite nextPage() {
			// canFlipToNextPage needs the page complete and a non-null next page, and asking for
			// that next page can create it.
			if (getCurrentPage().canFlipToNextPage()) {
				nextPressed();
			}
			return currentPage();
		}

		@Override
		public IWizardComposite currentPage() {
			return ((CompositeWizardPage) getCurrentPage()).getComposite();
		}

		@Override
		public boolean performFinish() {
			boolean result = getWizard().canFinish();
			if (result) {
				finishPressed();
				// finishPressed sets OK and closes only when the wizard's performFinish returns
				// true; otherwise the dialog stays open and false is returned.
				result = getReturnCode() == Window.OK;
			}
			return result;
		}

		@Override
		public void performCancel() {
			cancelPressed();
		}
	}

	@Override
	public <I> IWizard open(final Shell pShell, final String pTitle,
			final IWizardComposite pFirstPage, final IWizardCallback<I> pCallback,
			final IWizardController<I> pController) {
		final CompositeWizardDialog dialog = new CompositeWizardDialog(pShell,
				new CompositeWizard<I>(pTitle, pFirstPage, pCallback, pController));
		// open returns at once; the dialog is then driven by the user or through the returned
		// IWizard.
		dialog.setBlockOnOpen(false);
		dialog.open();
		return dialog;
	}
}
