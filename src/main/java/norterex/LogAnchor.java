/*
 * Base type for the reference point of a file list; WORKING_TREE is a single shared instance.
 */
package norterex;

class LogAnchor {
	static final LogAnchor WORKING_TREE = new LogAnchor();
}
