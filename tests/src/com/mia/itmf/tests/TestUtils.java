package com.mia.itmf.tests;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;

/** Helpers shared by the UI tests, which run on the workbench's display thread. */
public final class TestUtils {

	private TestUtils() {
		// static members only
	}

	/** Runs the pending events of the display. */
	public static void processEvents() {
		final Display display = Display.getCurrent();
		while (display.readAndDispatch()) {
			// drain
		}
	}

	/** Runs the events of the display until the condition holds or the time is out. */
	public static boolean waitFor(final java.util.function.BooleanSupplier condition, final long timeoutMillis) {
		final long end = System.currentTimeMillis() + timeoutMillis;
		processEvents();
		while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
			if (!Display.getCurrent().readAndDispatch()) {
				Display.getCurrent().timerExec(20, () -> { });
				Display.getCurrent().sleep();
			}
		}
		return condition.getAsBoolean();
	}

	/** The controls of the given type under the parent, depth first. */
	public static <T extends Control> List<T> find(final Composite parent, final Class<T> type) {
		final List<T> result = new ArrayList<T>();
		for (final Control child : parent.getChildren()) {
			if (type.isInstance(child)) {
				result.add(type.cast(child));
			}
			if (child instanceof Composite) {
				result.addAll(find((Composite) child, type));
			}
		}
		return result;
	}
}
