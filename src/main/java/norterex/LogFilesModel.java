/*
 * Supplies the UI context, the directory filter and the filters for the files view.
 */
package norterex;

import org.jetbrains.annotations.NotNull;

interface LogFilesModel {
	@NotNull
	UiContext getUiContext();

	@NotNull
	RepoPath getFilter();

	@NotNull
	LogFilters getFilters();
}
