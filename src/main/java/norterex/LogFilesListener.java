package norterex;

import java.util.function.Consumer;

/** Told of every change of the file selection; gets the controller. */
interface LogFilesListener extends Consumer<LogFilesController> {
}
