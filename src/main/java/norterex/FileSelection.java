package norterex;

record FileSelection(LogFileEntry entry, LogAnchor anchor, FileSource source) {
	static FileSelection create(LogFileEntry entry, FileSource source) {
		return new FileSelection(entry, ((LogFile)entry).anchor(), resolveSource(entry, source));
	}

	/** The source asked for where the working-tree entry has a change there, else the one it has. */
	static FileSource resolveSource(LogFileEntry entry, FileSource source) {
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

	FileSource getSource() {
		return this.source;
	}
}
