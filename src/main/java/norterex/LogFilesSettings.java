/*
 * Saved view state for one key: file names, the chosen directory, selected files and expanded
 * directories, all stored as given.
 */
package norterex;

import java.util.List;
import java.util.Set;

final class LogFilesSettings {
	final List fileNames;
	final RepoPath directory;
	final Set selectedFiles;
	final Set expandedDirectories;

	LogFilesSettings(List fileNames, RepoPath directory, Set selectedFiles, Set expandedDirectories) {
		this.fileNames = fileNames;
		this.directory = directory;
		this.selectedFiles = selectedFiles;
		this.expandedDirectories = expandedDirectories;
	}
}
