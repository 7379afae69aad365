/*
 * Listener that receives the controller that changed.
 */
package norterex;

import java.util.function.Consumer;

interface LogFilesListener extends Consumer<LogFilesController> {
}
