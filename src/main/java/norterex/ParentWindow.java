/*
 * Interface exposing the SettingsStore; LogWindow returns its own store.
 */
package norterex;

import org.jetbrains.annotations.NotNull;

interface ParentWindow {
	@NotNull
	SettingsStore getConfig();
}
