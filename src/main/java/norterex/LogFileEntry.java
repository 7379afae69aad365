/*
 * Marker type declaring no members beyond those PathEntry supplies.
 */
package norterex;

interface LogFileEntry extends PathEntry {
}
