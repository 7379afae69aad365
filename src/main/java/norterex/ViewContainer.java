/*
 * Interface exposing the composite that hosts views; LogWindow returns its content area.
 */
package norterex;

import org.eclipse.swt.widgets.Composite;
import org.jetbrains.annotations.NotNull;

interface ViewContainer {
	@NotNull
	Composite getComposite();
}
