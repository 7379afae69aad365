/*
 * Interface exposing the repository folder and the window's shell; LogWindow supplies both.
 */
package norterex;

import java.io.File;

import org.eclipse.swt.widgets.Shell;
import org.jetbrains.annotations.NotNull;

interface SessionInfo {
	@NotNull
	File getRepository();

	@NotNull
	Shell getWindow();
}
