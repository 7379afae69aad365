/*
 * In-memory map from a key to the last settings stored for it; restore returns null for an unknown
 * key.
 */
package norterex;

import java.util.HashMap;
import java.util.Map;

final class LogFilesSessionStore {
	private final Map<Object, LogFilesSettings> settings = new HashMap<>();

	void store(Object key, LogFilesSettings settings) {
		this.settings.put(key, settings);
	}

	LogFilesSettings restore(Object key) {
		return this.settings.get(key);
	}
}
