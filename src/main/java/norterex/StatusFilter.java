/*
 * Matches a status unless it is in the hidden set; a null status always matches.
 */
package norterex;

import java.util.Set;

record StatusFilter(Set<FileStatus> hidden) {
	boolean doesMatch(FileStatus status, FileStatus stageStatus, FileStatus workingTreeStatus) {
		return status == null || !this.hidden.contains(status);
	}
}
