/*
 * Creates the model manager, model creation and save-as widgets and returns each one wrapped in a
 * Synchronized wrapper tied to a Display, never as the bare widget. Each overload without a
 * Display passes Display.getDefault() to the overload that takes one, so all construction happens
 * in the Display-taking variants.
 */
package com.mia.itmf.modelmanager.ui.internal.widget;

import com.mia.itmf.modelmanager.ui.internal.exported.widget.IModelCreationWidget;
import com.mia.itmf.modelmanager.ui.internal.exported.widget.IModelManagerWidget;
import com.mia.itmf.modelmanager.ui.internal.exported.widget.IModelManagerWidgetFactory;
import com.mia.itmf.modelmanager.ui.internal.exported.widget.ISaveAsResourceWidget;
import com.mia.itmf.modelmanager.ui.internal.exported.widget.ISpecificModelCreationWidgetFactory;
import com.mia.itmf.modelmanager.ui.internal.sync.generated.SynchronizedModelCreationWidget;
import com.mia.itmf.modelmanager.ui.internal.sync.generated.SynchronizedModelManagerWidget;
import com.mia.itmf.modelmanager.ui.internal.sync.generated.SynchronizedSaveAsResourceWidget;

import java.util.List;
import java.util.Map;

import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;

/**
 * Factory to create the Model Manager Widget.
 */
public class ModelManagerWidgetFactory
   implements IModelManagerWidgetFactory {
	@Override
	public IModelManagerWidget createWidget(final Composite parent) {
		// With no display given, the default Display is used to build the synchronized wrapper.
		return createWidget(parent, Display.getDefault());
	}

	@Override
	public IModelManagerWidget createWidget(final Composite parent, final Display display) {
		final IModelManagerWidget notSync = new ModelManagerWidget(parent);
		// Callers receive the wrapper bound to display instead of the concrete ModelManagerWidget.
		return new SynchronizedModelManagerWidget(notSync, display);
	}

	@Override
	public IModelCreationWidget createCreationWidget(final Composite parent, final String protocol,
	      final Map<ISpecificModelCreationWidgetFactory, String> initialValues) {
		return createCreationWidget(parent, protocol, initialValues, Display.getDefault());
	}

	@Override
	public IModelCreationWidget createCreationWidget(final Composite parent, final String protocol,
	      final Map<ISpecificModelCreationWidgetFactory, String> initialValues, final Display display) {
		// The protocol selects the initial tab and initialValues supplies each tab's starting
		// value. The widget is then wrapped with display.
		final IModelCreationWidget notSync = new ModelCreationWidget(parent, protocol, initialValues);
		return new SynchronizedModelCreationWidget(notSync, display);
	}

	@Override
	public ISaveAsResourceWidget createSaveAsResourceWidget(final Composite parent,
	      final List<String> targetProtocols, final String initialValue) {
		return createSaveAsResourceWidget(parent, targetProtocols, initialValue, Display.getDefault());
	}

	@Override
	public ISaveAsResourceWidget createSaveAsResourceWidget(final Composite parent,
	      final List<String> targetProtocols, final String initialValue, final Display display) {
		// targetProtocols and initialValue are passed to SaveAsResourceWidget unchanged, and the
		// result is wrapped with display.
		final ISaveAsResourceWidget notSync = new SaveAsResourceWidget(parent, targetProtocols, initialValue);
		return new SynchronizedSaveAsResourceWidget(notSync, display);
	}
}
