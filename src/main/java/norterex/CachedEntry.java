/*
 * Wraps one repository path; used for index entries and for rename or copy sources.
 */
package norterex;

record CachedEntry(RepoPath path) {
	RepoPath getPath() {
		return this.path;
	}
}
