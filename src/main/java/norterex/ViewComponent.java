/*
 * Declares an empty interface with no members.
 */
package norterex;

interface ViewComponent {
}
