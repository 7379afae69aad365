package norterex;

import java.util.Collections;
import java.util.List;

import org.jetbrains.annotations.Nullable;

/** A file set: its key (the anchor it was read for), its files and the label of the tree's root. */
final class LogFilesState {
	@Nullable
	final Object key;
	final List files;
	final String rootInfo;

	LogFilesState(@Nullable Object key, List files, String rootInfo) {
		this.key = key;
		this.files = files;
		this.rootInfo = rootInfo;
	}

	static LogFilesState of(@Nullable CommitAnchor anchor) {
		return new LogFilesState(anchor, Collections.emptyList(), "");
	}
}
