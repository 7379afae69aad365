/*
 * Radio action "Flat"; it reads as selected while the controller hides directories, and choosing
 * it turns them off.
 */
package norterex;

import org.eclipse.swt.SWT;

final class FileViewModeAction extends UiAction {
	FileViewModeAction(LogFilesController controller, ListenerList listeners) {
		super("Flat", SWT.RADIO, listeners, () -> !controller.isShowDirectories(), () -> true, () -> controller.setShowDirectories(false));
	}
}
