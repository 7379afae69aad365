package norterex;

import org.eclipse.swt.SWT;

/** Shows the directory tree beside the files. */
final class FolderViewModeAction extends UiAction {
	FolderViewModeAction(LogFilesController controller, ListenerList listeners) {
		super("Tree", SWT.RADIO, listeners, controller::isShowDirectories, () -> true, () -> controller.setShowDirectories(true));
	}
}
