/*
 * Wraps an IUrisProvider so that getURIs, its only method, runs through the SynchronizedObject
 * base against the given Display and returns the wrapped provider's list.
 */
package com.mia.itmf.modelmanager.ui.internal.sync.generated;

import com.mia.itmf.modelmanager.ui.internal.exported.widget.testapi.IUrisProvider;

import java.util.List;

import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.facet.util.ui.internal.exported.displaysync.AbstractExceptionFreeRunnable;
import org.eclipse.emf.facet.util.ui.internal.exported.displaysync.SynchronizedObject;
import org.eclipse.swt.widgets.Display;

public class SynchronizedUrisProviderWidget
		extends
			SynchronizedObject<IUrisProvider> implements IUrisProvider {

	public SynchronizedUrisProviderWidget(final IUrisProvider object,
			final Display display) {
		super(object, display);
	}

	@Override
	public final List<URI> getURIs() {
		// No copy is made here. The caller receives the very list object that the wrapped provider
		// returns.
		return this
				.safeSyncExec(new AbstractExceptionFreeRunnable<List<URI>>() {

					@Override
					public List<URI> safeRun() {
						return SynchronizedUrisProviderWidget.this
								.getSynchronizedObject().getURIs();
					}
				});
	}

}
