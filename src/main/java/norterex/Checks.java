/*
 * Assertion helper that throws an IllegalStateException with no message when the condition is
 * false.
 */
package norterex;

final class Checks {
	static void check(boolean condition) {
		if (!condition) {
			throw new IllegalStateException();
		}
	}
}
