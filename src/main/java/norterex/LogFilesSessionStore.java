package norterex;

import java.util.HashMap;
import java.util.Map;

import org.jetbrains.annotations.Nullable;

/** The view settings of each file set, kept for this run only. */
final class LogFilesSessionStore {
	private final Map<Object, LogFilesSettings> settings = new HashMap<>();

	void store(Object key, LogFilesSettings settings) {
		this.settings.put(key, settings);
	}

	@Nullable
	LogFilesSettings restore(Object key) {
		return this.settings.get(key);
	}
}
