package norterex;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.SashForm;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.jetbrains.annotations.Nullable;

/** The tree beside (or above) the files panel; a sole control fills the pane alone. */
final class FilesSplitPane extends SashForm {
	FilesSplitPane(Composite parent) {
		super(parent, SWT.HORIZONTAL);
	}

	int[] getSashWeights() {
		return this.getWeights();
	}

	void setSashWeights(int[] weights) {
		this.setWeights(weights);
	}

	@Nullable
	Control getSoleControl() {
		return this.getMaximizedControl();
	}

	/** Takes the child of the pane that holds the control. */
	void setSoleControl(@Nullable Control control) {
		while (control != null && control.getParent() != this) {
			control = control.getParent();
		}
		this.setMaximizedControl(control);
	}
}
