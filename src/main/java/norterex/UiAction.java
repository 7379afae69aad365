/*
 * Toolbar action made of a label, an SWT style, suppliers for checked and enabled state, and a
 * runnable. Once ToolbarHost binds a ToolItem through item, update copies both states onto it.
 * Registering with a ListenerList makes each fire refresh the item.
 */
package norterex;

import java.util.function.BooleanSupplier;

import org.eclipse.swt.widgets.ToolItem;

class UiAction {
	final String label;
	final int style;
	private final BooleanSupplier checked;
	private final BooleanSupplier enabled;
	private final Runnable runnable;
	ToolItem item;

	UiAction(String label, int style, ListenerList listeners, BooleanSupplier checked, BooleanSupplier enabled, Runnable runnable) {
		this.label = label;
		this.style = style;
		this.checked = checked;
		this.enabled = enabled;
		this.runnable = runnable;
		if (listeners != null) {
			// Passing null listeners leaves refreshes to clicks and explicit update calls.
			listeners.add(source -> this.update());
		}
	}

	boolean isChecked() {
		return this.checked.getAsBoolean();
	}

	boolean isEnabled() {
		return this.enabled.getAsBoolean();
	}

	void run() {
		this.runnable.run();
	}

	void update() {
		// update does nothing before an item is bound or after a refill disposed it.
		if (this.item != null && !this.item.isDisposed()) {
			this.item.setSelection(this.isChecked());
			this.item.setEnabled(this.isEnabled());
		}
	}
}
