/*
 * Composite holding the file list; on each controller notification it passes the controller's
 * current selection to its listener, and it does nothing while no listener is set. getPanelAction
 * builds a push action "Files" that moves focus to the file view.
 */
package norterex;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;

final class FilesPanel extends Composite {
	private final LogFilesController controller;
	private PanelListener listener;

	FilesPanel(Composite parent, LogFilesController controller) {
		super(parent, SWT.NONE);
		this.controller = controller;
		controller.addListener(source -> this.refresh());
	}

	void setListener(PanelListener listener) {
		this.listener = listener;
	}

	void refresh() {
		if (this.listener != null) {
			this.listener.selectionChanged(this.controller.getSelection());
		}
	}

	UiAction getPanelAction() {
		return new UiAction("Files", SWT.PUSH, null, () -> false, () -> true, () -> this.controller.view.getControl().setFocus());
	}
}
