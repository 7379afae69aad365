package norterex;

import java.util.HashSet;
import java.util.Set;

import org.jetbrains.annotations.NotNull;

final class LogPreferences {
	/** The settings of the log window, set when it opens. */
	static SettingsStore config;

	/** Hides the statuses named, comma-separated, in git.log.hiddenStatuses (such as UNTRACKED). */
	@NotNull
	static StatusFilter getStatusFilter() {
		Set<FileStatus> hidden = new HashSet<>();
		for (String name : config.getString("git.log.hiddenStatuses", "").split(",")) {
			if (!name.isBlank()) {
				hidden.add(FileStatus.valueOf(name.trim()));
			}
		}
		return new StatusFilter(hidden);
	}
}
