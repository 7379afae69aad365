/*
 * Declares an empty interface with no members, which LogWindow implements.
 */
package norterex;

interface ParentContext {
}
