/*
 * Interface whose single method returns the WidgetOwner; LogWindow returns itself.
 */
package norterex;

import org.jetbrains.annotations.NotNull;

interface LogViewHandler {
	@NotNull
	WidgetOwner getWidgetOwner();
}
