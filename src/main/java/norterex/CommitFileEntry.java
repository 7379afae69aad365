/*
 * Read-only view of a changed file: its path, its combined, staged and working-tree statuses, and
 * its rename or copy source.
 */
package norterex;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

interface CommitFileEntry {
	/** null for a conflict */
	@Nullable
	FileStatus getStatus();

	@Nullable
	FileStatus getStageStatus();

	@Nullable
	FileStatus getWorkingTreeStatus();

	@NotNull
	RepoPath getFilePath();

	@Nullable
	OriginalFile getOriginalFile();
}
