/*
 * Log anchor for one commit; two anchors are equal exactly when their commit ids are equal, and
 * the subject plays no part.
 */
package norterex;

final class CommitAnchor extends LogAnchor {
	private final CommitInfo commit;

	CommitAnchor(CommitInfo commit) {
		this.commit = commit;
	}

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
}
