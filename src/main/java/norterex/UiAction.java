package norterex;

import java.util.function.BooleanSupplier;

import org.eclipse.swt.widgets.ToolItem;
import org.jetbrains.annotations.Nullable;

/** An action with a label and a style (SWT.PUSH, CHECK or RADIO); its toolbar item follows its state. */
class UiAction {
	final String label;
	final int style;
	private final BooleanSupplier checked;
	private final BooleanSupplier enabled;
	@Nullable
	private final Runnable runnable;
	private ToolItem item;

	/** The item is updated whenever listeners fire. */
	UiAction(String label, int style, @Nullable ListenerList listeners, BooleanSupplier checked, BooleanSupplier enabled, @Nullable Runnable runnable) {
		this.label = label;
		this.style = style;
		this.checked = checked;
		this.enabled = enabled;
		this.runnable = runnable;
		if (listeners != null) {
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

	void bind(ToolItem item) {
		this.item = item;
		this.update();
	}

	void update() {
		if (this.item != null && !this.item.isDisposed()) {
			this.item.setSelection(this.isChecked());
			this.item.setEnabled(this.isEnabled());
		}
	}
}
