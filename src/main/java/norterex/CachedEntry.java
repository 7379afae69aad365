package norterex;

/** The index entry of a file. */
record CachedEntry(RepoPath path) {
	RepoPath getPath() {
		return this.path;
	}
}
