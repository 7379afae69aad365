package norterex;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/** A path relative to the repository folder, "/"-separated; the root is the empty path. */
record RepoPath(@NotNull String path) {
	static final RepoPath ROOT = new RepoPath("");

	boolean isRoot() {
		return this.path.isEmpty();
	}

	@Nullable
	RepoPath getParent() {
		return this.isRoot() ? null : new RepoPath(this.path.substring(0, Math.max(0, this.path.lastIndexOf('/'))));
	}

	/** Whether the path is this one or lies below it. */
	boolean contains(@NotNull RepoPath other) {
		return this.isRoot() || other.path.equals(this.path) || other.path.startsWith(this.path + "/");
	}

	@NotNull
	String getName() {
		return this.path.substring(this.path.lastIndexOf('/') + 1);
	}

	@Override
	public String toString() {
		return this.path;
	}
}
