/*
 * Factory for the check actions of the files toolbar. Four of them toggle a boolean option stored
 * by LogFilesFilter through option(), while Recursive and Unchanged Folders toggle controller
 * state instead. Each action is given its current value, a condition on the controller's anchor,
 * and a toggle that writes the negated value.
 */
package norterex;

import java.util.function.BooleanSupplier;

import org.eclipse.swt.SWT;

final class LogFilesActions {
	static UiAction createShowDirectoriesAction(LogFilesController controller, LogFilesFilter filter, ListenerList listeners) {
		return option(controller, filter, listeners, "Untracked Folders", "showTrivialDirectories", filter::isShowTrivialDirectories, false);
	}

	static UiAction createRecursiveAction(LogFilesController controller, LogFilesFilter filter, ListenerList listeners) {
		// The condition holds for any non-null anchor, and clicking flips the controller's
		// recursive mode rather than a stored option.
		return new UiAction("Recursive", SWT.CHECK, listeners, controller::isViewRecursive, () -> controller.getAnchor() != null, () -> controller.setViewRecursive(!controller.isViewRecursive()));
	}

	static UiAction createAutoCollapseAction(LogFilesController controller, LogFilesFilter filter, ListenerList listeners) {
		return option(controller, filter, listeners, "Collapse", "autoCollapse", filter::isAutoCollapse, false);
	}

	static UiAction createViewFolderAction(LogFilesController controller, LogFilesFilter filter, ListenerList listeners) {
		return new UiAction("Unchanged Folders", SWT.CHECK, listeners, controller::isViewUnchangedDirectories, () -> controller.getAnchor() != null, () -> controller.setViewUnchangedDirectories(!controller.isViewUnchangedDirectories()));
	}

	static UiAction createLocalChangesAction(LogFilesController controller, LogFilesFilter filter, ListenerList listeners) {
		return option(controller, filter, listeners, "Local Changes", "showLocalChanges", filter::isShowLocalChanges, false);
	}

	static UiAction createUntrackedAction(LogFilesController controller, LogFilesFilter filter, ListenerList listeners) {
		return option(controller, filter, listeners, "Untracked", "showUntracked", filter::isShowUntracked, true);
	}

	/**
	 * With workingTreeOnly set, the condition holds only for WORKING_TREE, otherwise for any
	 * non-null anchor; so Untracked needs the working tree, while Collapse works with any anchor.
	 * Clicking stores the negated value under the option key, and that also runs the filter's
	 * change callback.
	 */
	private static UiAction option(LogFilesController controller, LogFilesFilter filter, ListenerList listeners, String label, String option, BooleanSupplier value, boolean workingTreeOnly) {
		return new UiAction(label, SWT.CHECK, listeners, value, () -> workingTreeOnly ? controller.getAnchor() == LogAnchor.WORKING_TREE : controller.getAnchor() != null, () -> filter.set(option, !value.getAsBoolean()));
	}
}
