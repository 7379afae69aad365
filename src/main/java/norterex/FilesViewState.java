/*
 * Snapshot of what the files view shows for one anchor: the directory filter, the counts of hidden
 * entries, the total count, the additional entries, the displayed list and all entries. Only
 * filter can change after construction.
 */
package norterex;

import java.util.Collections;
import java.util.List;
import java.util.Set;

final class FilesViewState {
	/**
	 * EMPTY has no anchor, uses the root as its filter and has zero counts.
	 */
	static final FilesViewState EMPTY = new FilesViewState(null, RepoPath.ROOT, FilterStats.of(0, 0, 0), 0, Collections.emptySet(), Collections.emptyList(), Collections.emptyList());

	final LogAnchor anchor;
	RepoPath filter;
	final FilterStats hiddenStats;
	final int totalCount;
	final Set additionalFiles;
	final List displayFiles;
	final List allFiles;

	FilesViewState(LogAnchor anchor, RepoPath filter, FilterStats hiddenStats, int totalCount, Set additionalFiles, List displayFiles, List allFiles) {
		this.anchor = anchor;
		this.filter = filter;
		this.hiddenStats = hiddenStats;
		this.totalCount = totalCount;
		this.additionalFiles = additionalFiles;
		this.displayFiles = displayFiles;
		this.allFiles = allFiles;
	}
}
