package norterex;

import java.util.Collections;
import java.util.Set;

/** The file sets of a log selection; allFilesShown: the modified files shown are all of them. */
record FileSelectionInfo(LogSelection selection, Set allFiles, Set conflictFiles, Set unconflictedFiles, Set selectedFiles, boolean allFilesShown, boolean partial) {
	static final FileSelectionInfo EMPTY = new FileSelectionInfo(null, Collections.emptySet(), Collections.emptySet(), Collections.emptySet(), Collections.emptySet(), false, false);
}
