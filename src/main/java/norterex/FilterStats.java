/*
 * Counts of entries a filter removed, by reason; total() adds the three counts.
 */
package norterex;

record FilterStats(int untracked, int hidden, int directories) {
	static FilterStats of(int untracked, int hidden, int directories) {
		return new FilterStats(untracked, hidden, directories);
	}

	int total() {
		return this.untracked + this.hidden + this.directories;
	}
}
