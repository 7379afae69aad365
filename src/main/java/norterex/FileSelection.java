package norterex;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/** The single selected file, at its anchor, and for a working-tree file the source it refers to. */
record FileSelection(LogFileEntry entry, LogAnchor anchor, @Nullable FileSource source) {
	@NotNull
	static FileSelection create(@NotNull LogFileEntry entry, @Nullable FileSource source) {
		return new FileSelection(entry, ((LogFile)entry).anchor(), resolveSource(entry, source));
	}

	/** The source asked for where the working-tree entry has a change there, else the one it has. */
	@Nullable
	static FileSource resolveSource(@NotNull LogFileEntry entry, @Nullable FileSource source) {
		LogFile file = (LogFile)entry;
		if (file.anchor() != LogAnchor.WORKING_TREE) {
			return source;
		}
		if (file.cachedEntry() == null) {
			return FileSource.wt;
		}
		return file.workingTreeStatus() == FileStatus.UNMODIFIED ? FileSource.index : source;
	}

	LogAnchor getAnchor() {
		return this.anchor;
	}

	@Nullable
	FileSource getSource() {
		return this.source;
	}
}
