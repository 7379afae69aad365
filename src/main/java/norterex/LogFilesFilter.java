/*
 * Keeps the file-list display options in a settings store under a key prefix, and splits a file
 * list into shown entries and counted hidden ones. set stores an option and then runs the change
 * callback, while apply runs the callback alone. The gravatarProvider argument is not kept.
 */
package norterex;

import java.util.List;
import java.util.function.BooleanSupplier;

final class LogFilesFilter {
	private final String prefix;
	private final SettingsStore config;
	private final Runnable onChange;

	LogFilesFilter(String prefix, BooleanSupplier gravatarProvider, SettingsStore config, Runnable onChange) {
		this.prefix = prefix;
		this.config = config;
		this.onChange = onChange;
	}

	/**
	 * Defaults: trivial directories, local changes and untracked files are shown, and
	 * auto-collapse is off.
	 */
	boolean isShowTrivialDirectories() {
		return this.config.getBoolean(this.prefix + "showTrivialDirectories", true);
	}

	boolean isShowLocalChanges() {
		return this.config.getBoolean(this.prefix + "showLocalChanges", true);
	}

	boolean isShowUntracked() {
		return this.config.getBoolean(this.prefix + "showUntracked", true);
	}

	boolean isAutoCollapse() {
		return this.config.getBoolean(this.prefix + "autoCollapse", false);
	}

	void set(String option, boolean value) {
		this.config.setBoolean(this.prefix + option, value);
		this.apply();
	}

	void apply() {
		this.onChange.run();
	}

	/**
	 * Every entry goes into all, and each goes either into shown or into exactly one counter,
	 * checked in this order: directories, untracked, then other entries without a cached entry. A
	 * hidden untracked directory therefore counts as a directory. Entries must be LogFile
	 * instances.
	 */
	FilterStats filter(List files, List shown, List all) {
		int untracked = 0;
		int hidden = 0;
		int directories = 0;
		for (Object entry : files) {
			LogFile file = (LogFile)entry;
			all.add(file);
			if (file.type() == LogFileType.TRIVIAL_DIRECTORY && !this.isShowTrivialDirectories()) {
				directories++;
			} else if (file.stageStatus() == FileStatus.UNTRACKED && !this.isShowUntracked()) {
				untracked++;
			} else if (file.cachedEntry() == null && file.stageStatus() != FileStatus.UNTRACKED && !this.isShowLocalChanges()) {
				hidden++;
			} else {
				shown.add(file);
			}
		}
		return FilterStats.of(untracked, hidden, directories);
	}
}
