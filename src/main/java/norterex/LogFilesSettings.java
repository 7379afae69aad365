package norterex;

import java.util.List;
import java.util.Set;

import org.jetbrains.annotations.Nullable;

/** The view settings of one file set. */
final class LogFilesSettings {
	final List fileNames;
	@Nullable
	final RepoPath directory;
	final Set selectedFiles;
	final Set expandedDirectories;

	LogFilesSettings(List fileNames, @Nullable RepoPath directory, Set selectedFiles, Set expandedDirectories) {
		this.fileNames = fileNames;
		this.directory = directory;
		this.selectedFiles = selectedFiles;
		this.expandedDirectories = expandedDirectories;
	}
}
