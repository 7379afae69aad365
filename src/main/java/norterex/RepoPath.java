package norterex;

/** A path relative to the repository folder, "/"-separated; the root is the empty path. */
record RepoPath(String path) {
	static final RepoPath ROOT = new RepoPath("");

	boolean isRoot() {
		return this.path.isEmpty();
	}

	RepoPath getParent() {
		return this.isRoot() ? null : new RepoPath(this.path.substring(0, Math.max(0, this.path.lastIndexOf('/'))));
	}

	boolean contains(RepoPath other) {
		return this.isRoot() || other.path.equals(this.path) || other.path.startsWith(this.path + "/");
	}

	String getName() {
		return this.path.substring(this.path.lastIndexOf('/') + 1);
	}
}
