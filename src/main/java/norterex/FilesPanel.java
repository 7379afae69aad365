package norterex;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.jetbrains.annotations.Nullable;

/** Holds the filter bar and the file table; tells its listener of each new selection. */
final class FilesPanel extends Composite {
	private final LogFilesController controller;
	@Nullable
	private PanelListener listener;

	FilesPanel(Composite parent, LogFilesController controller) {
		super(parent, SWT.NONE);
		this.controller = controller;
		controller.addListener(source -> this.refresh());
	}

	void setListener(@Nullable PanelListener listener) {
		this.listener = listener;
	}

	void refresh() {
		if (this.listener != null) {
			this.listener.selectionChanged(this.controller.getSelection());
		}
	}

	/** Moves the focus to the file table. */
	UiAction getPanelAction() {
		return new UiAction("Files", SWT.PUSH, null, () -> false, () -> true, () -> this.controller.view.getControl().setFocus());
	}
}
