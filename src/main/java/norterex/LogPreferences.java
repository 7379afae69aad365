package norterex;

import java.util.HashSet;
import java.util.Set;

final class LogPreferences {
	static SettingsStore config;

	/** Hides the statuses named, comma-separated, in git.log.hiddenStatuses (such as UNTRACKED). */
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
