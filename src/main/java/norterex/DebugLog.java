package norterex;

/** Writes debug lines to stderr when the system property norterex.debug is true. */
final class DebugLog {
	private final String name;

	DebugLog(String name) {
		this.name = name;
	}

	void debug(String message) {
		if (Boolean.getBoolean("norterex.debug")) {
			System.err.println("[" + this.name + "] " + message);
		}
	}
}
