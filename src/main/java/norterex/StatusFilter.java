package norterex;

import java.util.Set;

import org.jetbrains.annotations.Nullable;

/** Lets through the files whose status is not hidden; a conflict (no status) always passes. */
record StatusFilter(Set<FileStatus> hidden) {
	boolean doesMatch(@Nullable FileStatus status, @Nullable FileStatus stageStatus, @Nullable FileStatus workingTreeStatus) {
		return status == null || !this.hidden.contains(status);
	}
}
