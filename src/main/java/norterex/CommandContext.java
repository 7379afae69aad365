/*
 * Marker interface with no members.
 */
package norterex;

interface CommandContext {
}
