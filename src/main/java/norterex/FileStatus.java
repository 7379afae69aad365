/*
 * Maps single status letters to values; of() returns null for a letter with no match, such as 'U'.
 */
package norterex;

enum FileStatus {
	UNMODIFIED(' '), MODIFIED('M'), ADDED('A'), DELETED('D'), RENAMED('R'), COPIED('C'), TYPE_CHANGED('T'), UNTRACKED('?');

	final char letter;

	FileStatus(char letter) {
		this.letter = letter;
	}

	static FileStatus of(char letter) {
		for (FileStatus status : values()) {
			if (status.letter == letter) {
				return status;
			}
		}
		return null;
	}
}
