/*
 * Asserts through Checks that the caller runs on an SWT display thread.
 */
package norterex;

import org.eclipse.swt.widgets.Display;

final class UiThread {
	static void check() {
		Checks.check(Display.getCurrent() != null);
	}
}
