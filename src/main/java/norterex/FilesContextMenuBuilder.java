/*
 * Builds the context menu for the directory tree of the log files view. buildMenu adds open
 * entries, then change-history entries, then copy entries, with a separator between each group.
 * createHandler turns a selection into an open action, but only when exactly one file is selected.
 */
package norterex;

import com.syntevo.norterex.MenuActions;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

class FilesContextMenuBuilder extends ContextMenuBuilder {
	final LogFilesController owner;
	final ActionExecutor commands;
	final ParentWindow settings;
	final SessionInfo sessionInfo;

	FilesContextMenuBuilder(LogFilesController owner, WidgetOwner parentWidget, ToolbarSupport toolbar, ActionExecutor actionExecutor, ParentWindow parent, SessionInfo sessionInfo) {
		this.owner = owner;
		this.commands = actionExecutor;
		this.settings = parent;
		this.sessionInfo = sessionInfo;
		super(parentWidget, toolbar);
	}

	@Override
	protected void buildMenu(@NotNull MenuContributions contextMenuBuilder) {
		contextMenuBuilder.add(MenuActions.OPEN);
		contextMenuBuilder.add(MenuActions.OPEN_WORKING_TREE_FILE);
		// add reports whether the entry was taken, and the Open With sub-items are added only when
		// it returns true.
		if (contextMenuBuilder.add(MenuActions.OPEN_WITH)) {
			this.addOpenWithItems(contextMenuBuilder);
		}

		contextMenuBuilder.addSeparator();
		contextMenuBuilder.add(MenuActions.SHOW_CHANGES);
		contextMenuBuilder.add(MenuActions.BLAME);
		contextMenuBuilder.add(MenuActions.LOG);
		contextMenuBuilder.addSeparator();
		contextMenuBuilder.add(MenuActions.COPY_NAME);
		contextMenuBuilder.add(MenuActions.COPY_RELATIVE_PATH);
		contextMenuBuilder.add(MenuActions.COPY_ABSOLUTE_PATH);
	}

	@Override
	@Nullable
	protected UiAction createHandler(@NotNull MenuSelection selection) {
		// Any selection other than a single file gets no handler. A single file gets an action
		// built from the session's repository and window.
		return !selection.isSingleFile() ? null : FileOpenActions.create(selection, this.commands, this.settings, this.sessionInfo.getRepository(), this.sessionInfo.getWindow());
	}
}
