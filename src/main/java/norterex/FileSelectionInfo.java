/*
 * Immutable summary of a log selection and its file sets; EMPTY has no selection, empty sets and
 * both flags false.
 */
package norterex;

import java.util.Collections;
import java.util.Set;

record FileSelectionInfo(LogSelection selection, Set allFiles, Set conflictFiles, Set unconflictedFiles, Set selectedFiles, boolean allFilesShown, boolean partial) {
	static final FileSelectionInfo EMPTY = new FileSelectionInfo(null, Collections.emptySet(), Collections.emptySet(), Collections.emptySet(), Collections.emptySet(), false, false);
}
