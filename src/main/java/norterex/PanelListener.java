/*
 * Callback for a changed file selection, which may be null.
 */
package norterex;

import org.jetbrains.annotations.Nullable;

interface PanelListener {
	void selectionChanged(@Nullable FileSelection selection);
}
