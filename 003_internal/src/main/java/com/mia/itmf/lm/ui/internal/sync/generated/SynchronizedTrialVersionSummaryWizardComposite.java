/*
 * Acts as a proxy for the trial summary page and forwards each ITrialVersionSummaryWizardComposite
 * call to a wrapped instance. As in the information-page proxy, reads go through safeSyncExec,
 * which returns the runnable's value. Writes go through voidExceptionFreeRunnable, and both
 * helpers are inherited from SynchronizedObject.
 */
package com.mia.itmf.lm.ui.internal.sync.generated;

import com.mia.itmf.lm.ui.internal.testapi.ITrialVersionSummaryWizardComposite;

/**
 * A synchronized proxy for {@link ITrialVersionSummaryWizardComposite}
 */
public class SynchronizedTrialVersionSummaryWizardComposite extends
		org.eclipse.emf.facet.util.ui.internal.exported.displaysync.SynchronizedObject<com.mia.itmf.lm.ui.internal.testapi.ITrialVersionSummaryWizardComposite>
		implements
			com.mia.itmf.lm.ui.internal.testapi.ITrialVersionSummaryWizardComposite {

	
	/**
	 * Creates a new synchronized proxy for {@link ITrialVersionSummaryWizardComposite}
	 */
	public SynchronizedTrialVersionSummaryWizardComposite(
			com.mia.itmf.lm.ui.internal.testapi.ITrialVersionSummaryWizardComposite object,
			org.eclipse.swt.widgets.Display display) {
		// The superclass stores the wrapped page and the display, and getSynchronizedObject
		// returns that page to each runnable.
		super(object, display);
	}

	public final org.eclipse.jface.resource.ImageDescriptor getHeaderImage() {
		return safeSyncExec(new org.eclipse.emf.facet.util.ui.internal.exported.displaysync.AbstractExceptionFreeRunnable<org.eclipse.jface.resource.ImageDescriptor>() {

			@Override
			public org.eclipse.jface.resource.ImageDescriptor safeRun() {
				return getSynchronizedObject().getHeaderImage();
			}
		});
	}
	
	public final String getSubtitle() {
		return safeSyncExec(new org.eclipse.emf.facet.util.ui.internal.exported.displaysync.AbstractExceptionFreeRunnable<String>() {

			@Override
			public String safeRun() {
				return getSynchronizedObject().getSubtitle();
			}
		});
	}
	
	public final String isValid() {
		return safeSyncExec(new org.eclipse.emf.facet.util.ui.internal.exported.displaysync.AbstractExceptionFreeRunnable<String>() {

			@Override
			public String safeRun() {
				return getSynchronizedObject().isValid();
			}
		});
	}
	
	/**
	 * Returns the wrapped page's text without change, since the proxy adds no formatting of its
	 * own.
	 */
	public final String getText() {
		return safeSyncExec(new org.eclipse.emf.facet.util.ui.internal.exported.displaysync.AbstractExceptionFreeRunnable<String>() {

			@Override
			public String safeRun() {
				return getSynchronizedObject().getText();
			}
		});
	}
	
	/**
	 * All four values go in one runnable, so the wrapped page receives them in a single call. This
	 * matches the one setText call that the wizard controller makes after copying the information
	 * page.
	 */
	public final void setText(final String firstName, final String lastName, final String company, final String email) {
		voidExceptionFreeRunnable(new org.eclipse.emf.facet.util.ui.internal.exported.displaysync.AbstractVoidExceptionFreeRunnable() {

			@Override
			public void voidSafeRun() {
				getSynchronizedObject().setText(firstName, lastName, company, email);
			}
		});
	}
}
