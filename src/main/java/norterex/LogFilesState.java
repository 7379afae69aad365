/*
 * File list with its key and root label; of() makes an empty one for a commit, keyed by the
 * anchor, with a blank root label.
 */
package norterex;

import java.util.Collections;
import java.util.List;

final class LogFilesState {
	final Object key;
	final List files;
	final String rootInfo;

	LogFilesState(Object key, List files, String rootInfo) {
		this.key = key;
		this.files = files;
		this.rootInfo = rootInfo;
	}

	static LogFilesState of(CommitAnchor anchor) {
		return new LogFilesState(anchor, Collections.emptyList(), "");
	}
}
