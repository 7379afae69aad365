/*
 * Push action, never checked and always enabled, that saves the split pane's two sash weights to
 * the settings store.
 */
package norterex;

import org.eclipse.swt.SWT;

final class PreserveSizesAction extends UiAction {
	PreserveSizesAction(LogFilesController controller, ListenerList listeners) {
		super("Preserve Sizes", SWT.PUSH, listeners, () -> false, () -> true, () -> {
			int[] weights = controller.splitPane.getSashWeights();
			// Vertical weights {300, 100} are stored as treeSashWeightVertical=300 and
			// tableSashWeightVertical=100.
			String orientation = controller.splitPane.getOrientation() == SWT.VERTICAL ? "Vertical" : "Horizontal";
			controller.config.setInt("git.log.files.treeSashWeight" + orientation, weights[0]);
			controller.config.setInt("git.log.files.tableSashWeight" + orientation, weights[1]);
		});
	}
}
