/*
 * Creates a new DebugLog for the given name on each call.
 */
package norterex;

final class DebugLogFactory {
	static DebugLog get(String name) {
		return new DebugLog(name);
	}
}
