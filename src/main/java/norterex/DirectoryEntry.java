/*
 * Tree node data for one directory, identified by its repository path.
 */
package norterex;

import org.jetbrains.annotations.NotNull;

record DirectoryEntry(RepoPath path) implements PathEntry {
	@Override
	@NotNull
	public RepoPath getPath() {
		return this.path;
	}
}
