/*
 * Interface for anything that has a repository-relative RepoPath.
 */
package norterex;

import org.jetbrains.annotations.NotNull;

interface PathEntry {
	@NotNull
	RepoPath getPath();
}
