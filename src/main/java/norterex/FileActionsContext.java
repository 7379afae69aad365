/*
 * Carries the git runner, the parent window and the session info to file actions; the other
 * constructor arguments are not stored.
 */
package norterex;

final class FileActionsContext {
	final ActionExecutor commands;
	final ParentWindow parent;
	final SessionInfo sessionInfo;

	FileActionsContext(ActionExecutor commands, TaskExecutor executor, ParentWindow parent, ShellProvider shell, SessionInfo sessionInfo, ParentContext parentContext) {
		this.commands = commands;
		this.parent = parent;
		this.sessionInfo = sessionInfo;
	}
}
