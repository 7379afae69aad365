/*
 * Builds the changed-file list for a commit or for the working tree by parsing git's NUL-separated
 * output into one LogFile per path. A commit is read with diff-tree name-status, and the working
 * tree with porcelain v1 status, keeping both status columns. If git fails, the message goes to
 * stderr and an empty list is returned.
 */
package norterex;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

record LogFile(LogAnchor anchor, RepoPath path, LogFileType type, FileStatus status, FileStatus stageStatus, FileStatus workingTreeStatus, CachedEntry cachedEntry, OriginalFile originalFile) implements LogFileEntry, CommitFileEntry {
	static List<LogFile> read(ActionExecutor git, LogAnchor anchor) {
		List<LogFile> files = new ArrayList<>();
		try {
			if (anchor instanceof CommitAnchor commit) {
				// Fields alternate between status and path, as in M\0a.txt\0R100\0old\0new; a
				// rename or copy lists the old path before the new one.
				String[] parts = git.run("diff-tree", "-r", "-z", "-M", "--root", "--no-commit-id", "--name-status", commit.getCommit().id()).split("\0");
				// For R or C the old path is consumed with ++i, so after the step of 2 the index
				// still lands on the next status; for example, R at index 2 reads old at 3 and new
				// at 4, then moves on to 5.
				for (int i = 0; i + 1 < parts.length; i += 2) {
					char letter = parts[i].charAt(0);
					OriginalFile original = letter == 'R' || letter == 'C' ? new OriginalFile(new CachedEntry(new RepoPath(parts[++i]))) : null;
					files.add(new LogFile(anchor, new RepoPath(parts[i + 1]), LogFileType.FILE, FileStatus.of(letter), null, null, null, original));
				}
			} else {
				// Each entry is XY, a space and the path, where X is the index column and Y the
				// working-tree column; a rename or copy adds the original path as the next field.
				String[] parts = git.run("status", "--porcelain=v1", "-z").split("\0");
				for (int i = 0; i < parts.length; i++) {
					// Skips fields too short to hold the two letters, the space and at least one
					// path character.
					if (parts[i].length() < 4) {
						continue;
					}
					char x = parts[i].charAt(0);
					char y = parts[i].charAt(1);
					String name = parts[i].substring(3);
					// Directories are reported with a trailing slash, which is cut off, and the
					// entry is typed as TRIVIAL_DIRECTORY.
					boolean directory = name.endsWith("/");
					RepoPath path = new RepoPath(directory ? name.substring(0, name.length() - 1) : name);
					OriginalFile original = x == 'R' || x == 'C' ? new OriginalFile(new CachedEntry(new RepoPath(parts[++i]))) : null;
					// A conflict is any U in either column, or AA or DD.
					boolean conflict = x == 'U' || y == 'U' || x == y && (x == 'A' || x == 'D');
					// The status takes the Y letter unless it is blank, in which case it takes X,
					// and it is null for a conflict; for example, "M " gives MODIFIED from X and "
					// D" gives DELETED from Y. A cached entry exists only when X is neither blank
					// nor '?'.
					files.add(new LogFile(anchor, path, directory ? LogFileType.TRIVIAL_DIRECTORY : LogFileType.LOCAL_CHANGE, conflict ? null : FileStatus.of(y == ' ' ? x : y), FileStatus.of(x), FileStatus.of(y), x == ' ' || x == '?' ? null : new CachedEntry(path), original));
				}
			}
		} catch (IOException e) {
			System.err.println(e.getMessage());
		}
		return files;
	}

	@Override
	@NotNull
	public RepoPath getPath() {
		return this.path;
	}

	LogFileType getType() {
		return this.type;
	}

	CachedEntry getCachedEntry() {
		return this.cachedEntry;
	}

	@Override
	@Nullable
	public FileStatus getStatus() {
		return this.status;
	}

	@Override
	@Nullable
	public FileStatus getStageStatus() {
		return this.stageStatus;
	}

	@Override
	@Nullable
	public FileStatus getWorkingTreeStatus() {
		return this.workingTreeStatus;
	}

	@Override
	@NotNull
	public RepoPath getFilePath() {
		return this.path;
	}

	@Override
	@Nullable
	public OriginalFile getOriginalFile() {
		return this.originalFile;
	}
}
