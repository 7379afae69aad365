/*
 * Gives access to the settings store.
 */
package norterex;

import org.jetbrains.annotations.NotNull;

interface LogContext {
	@NotNull
	SettingsStore getConfig();
}
