package norterex;

import org.jetbrains.annotations.NotNull;

final class CommitAnchor extends LogAnchor {
	private final CommitInfo commit;

	CommitAnchor(@NotNull CommitInfo commit) {
		this.commit = commit;
	}

	@NotNull
	CommitInfo getCommit() {
		return this.commit;
	}

	@Override
	public boolean equals(Object other) {
		return other instanceof CommitAnchor anchor && anchor.commit.id().equals(this.commit.id());
	}

	@Override
	public int hashCode() {
		return this.commit.id().hashCode();
	}

	@Override
	public String toString() {
		return this.commit.id();
	}
}
