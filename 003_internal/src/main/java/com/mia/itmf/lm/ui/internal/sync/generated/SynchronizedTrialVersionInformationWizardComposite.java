/*
 * Acts as a proxy for the trial information page and forwards every interface call to a wrapped
 * ITrialVersionInformationWizardComposite. Each method puts the delegate call into an anonymous
 * runnable and passes it to a helper inherited from SynchronizedObject, which received the wrapped
 * object and an SWT Display in its constructor. Getters go through safeSyncExec and return the
 * runnable's value, while setters go through voidExceptionFreeRunnable. The proxy adds no fields
 * of its own, so all page values stay in the wrapped instance.
 */
package com.mia.itmf.lm.ui.internal.sync.generated;

import com.mia.itmf.lm.ui.internal.testapi.ITrialVersionInformationWizardComposite;

/**
 * A synchronized proxy for {@link ITrialVersionInformationWizardComposite}
 */
public class SynchronizedTrialVersionInformationWizardComposite extends
		org.eclipse.emf.facet.util.ui.internal.exported.displaysync.SynchronizedObject<com.mia.itmf.lm.ui.internal.testapi.ITrialVersionInformationWizardComposite>
		implements
			com.mia.itmf.lm.ui.internal.testapi.ITrialVersionInformationWizardComposite {

	
	/**
	 * Creates a new synchronized proxy for {@link ITrialVersionInformationWizardComposite}
	 */
	public SynchronizedTrialVersionInformationWizardComposite(
			com.mia.itmf.lm.ui.internal.testapi.ITrialVersionInformationWizardComposite object,
			org.eclipse.swt.widgets.Display display) {
		// The superclass keeps both arguments, and getSynchronizedObject later returns the wrapped
		// page that every runnable calls.
		super(object, display);
	}

	/**
	 * This method is final, like every method here, so a subclass cannot replace the forwarding
	 * through the inherited helpers.
	 */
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
	
	/**
	 * The String return type comes from IWizardComposite. The value passes through from the
	 * wrapped page unchanged.
	 */
	public final String isValid() {
		return safeSyncExec(new org.eclipse.emf.facet.util.ui.internal.exported.displaysync.AbstractExceptionFreeRunnable<String>() {

			@Override
			public String safeRun() {
				return getSynchronizedObject().isValid();
			}
		});
	}
	
	/**
	 * These four text getters match the values that TrialVersionWizardUtils copies into its model
	 * when it leaves the information page.
	 */
	public final String getCompany() {
		return safeSyncExec(new org.eclipse.emf.facet.util.ui.internal.exported.displaysync.AbstractExceptionFreeRunnable<String>() {

			@Override
			public String safeRun() {
				return getSynchronizedObject().getCompany();
			}
		});
	}
	
	public final String getEmail() {
		return safeSyncExec(new org.eclipse.emf.facet.util.ui.internal.exported.displaysync.AbstractExceptionFreeRunnable<String>() {

			@Override
			public String safeRun() {
				return getSynchronizedObject().getEmail();
			}
		});
	}
	
	public final String getFirstName() {
		return safeSyncExec(new org.eclipse.emf.facet.util.ui.internal.exported.displaysync.AbstractExceptionFreeRunnable<String>() {

			@Override
			public String safeRun() {
				return getSynchronizedObject().getFirstName();
			}
		});
	}
	
	public final String getLastName() {
		return safeSyncExec(new org.eclipse.emf.facet.util.ui.internal.exported.displaysync.AbstractExceptionFreeRunnable<String>() {

			@Override
			public String safeRun() {
				return getSynchronizedObject().getLastName();
			}
		});
	}
	
	/**
	 * The parameter is final because the anonymous runnable captures it. The captured value
	 * reaches the wrapped page when the helper runs the runnable.
	 */
	public final void setAcceptCollectInformation(final boolean acceptCollectInformation) {
		voidExceptionFreeRunnable(new org.eclipse.emf.facet.util.ui.internal.exported.displaysync.AbstractVoidExceptionFreeRunnable() {

			@Override
			public void voidSafeRun() {
				getSynchronizedObject().setAcceptCollectInformation(acceptCollectInformation);
			}
		});
	}

	public final void setCompany(final String company) {
		voidExceptionFreeRunnable(new org.eclipse.emf.facet.util.ui.internal.exported.displaysync.AbstractVoidExceptionFreeRunnable() {

			@Override
			public void voidSafeRun() {
				getSynchronizedObject().setCompany(company);
			}
		});
	}

	/**
	 * This checkbox state has a setter but no matching getter in the interface, so it can be
	 * changed through the proxy but not read back through it.
	 */
	public final void setDisclaimerRead(final boolean disclaimerRead) {
		voidExceptionFreeRunnable(new org.eclipse.emf.facet.util.ui.internal.exported.displaysync.AbstractVoidExceptionFreeRunnable() {

			@Override
			public void voidSafeRun() {
				getSynchronizedObject().setDisclaimerRead(disclaimerRead);
			}
		});
	}

	public final void setEmail(final String email) {
		voidExceptionFreeRunnable(new org.eclipse.emf.facet.util.ui.internal.exported.displaysync.AbstractVoidExceptionFreeRunnable() {

			@Override
			public void voidSafeRun() {
				getSynchronizedObject().setEmail(email);
			}
		});
	}

	public final void setFirstName(final String firstName) {
		voidExceptionFreeRunnable(new org.eclipse.emf.facet.util.ui.internal.exported.displaysync.AbstractVoidExceptionFreeRunnable() {

			@Override
			public void voidSafeRun() {
				getSynchronizedObject().setFirstName(firstName);
			}
		});
	}

	public final void setLastName(final String lastName) {
		voidExceptionFreeRunnable(new org.eclipse.emf.facet.util.ui.internal.exported.displaysync.AbstractVoidExceptionFreeRunnable() {

			@Override
			public void voidSafeRun() {
				getSynchronizedObject().setLastName(lastName);
			}
		});
	}
}
