/*
 * Horizontal SashForm with named accessors for its weights and its maximized child.
 */
package norterex;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.SashForm;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;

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

	Control getSoleControl() {
		return this.getMaximizedControl();
	}

	void setSoleControl(Control control) {
		// Climbs from a nested control to its ancestor that is a direct child of this pane, since
		// only such a child can be maximized; null or a control outside the pane clears the
		// maximized child.
		while (control != null && control.getParent() != this) {
			control = control.getParent();
		}
		this.setMaximizedControl(control);
	}
}
