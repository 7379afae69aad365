/*
 * Radio action "Tree"; it reads as selected while directories are shown, and choosing it shows
 * them.
 */
package norterex;

import org.eclipse.swt.SWT;

final class FolderViewModeAction extends UiAction {
	FolderViewModeAction(LogFilesController controller, ListenerList listeners) {
		super("Tree", SWT.RADIO, listeners, controller::isShowDirectories, () -> true, () -> controller.setShowDirectories(true));
	}
}
