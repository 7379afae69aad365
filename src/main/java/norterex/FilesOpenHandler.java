/*
 * Opens one file entry: it builds a non-directory menu selection from the controller's anchor and
 * the view's source, then runs the default Open action of FileOpenActions with the context's git
 * runner, settings window and session repository.
 */
package norterex;

import java.util.List;

final class FilesOpenHandler {
	private final LogFilesController controller;
	private final FileActionsContext context;

	FilesOpenHandler(LogFilesController controller, FileActionsContext context, LogViewHandler viewHandler) {
		this.controller = controller;
		this.context = context;
	}

	void open(LogFileEntry file) {
		MenuSelection selection = new MenuSelection(List.of(file), false, this.controller.getAnchor(), this.controller.view.getSource());
		FileOpenActions.create(selection, this.context.commands, this.context.parent, this.context.sessionInfo.getRepository(), this.context.sessionInfo.getWindow()).run();
	}
}
