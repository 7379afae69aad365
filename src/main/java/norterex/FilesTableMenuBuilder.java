/*
 * Context menu for the files table; it adds nothing to FilesContextMenuBuilder and passes every
 * argument on.
 */
package norterex;

final class FilesTableMenuBuilder extends FilesContextMenuBuilder {
	FilesTableMenuBuilder(LogFilesController owner, WidgetOwner parentWidget, ToolbarSupport toolbar, ActionExecutor actionExecutor, ParentWindow parent, SessionInfo sessionInfo) {
		super(owner, parentWidget, toolbar, actionExecutor, parent, sessionInfo);
	}
}
