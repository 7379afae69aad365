/*
 * Callback that adds its items to a ToolbarHost whenever the toolbar is refilled.
 */
package norterex;

interface ToolbarContent {
	void fill(ToolbarHost toolbar);
}
