/*
 * Null-safe equality through Objects.equals.
 */
package norterex;

import java.util.Objects;

final class Equality {
	static boolean same(Object a, Object b) {
		return Objects.equals(a, b);
	}
}
