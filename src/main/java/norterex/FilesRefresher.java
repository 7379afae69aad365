/*
 * Callback that reloads the file list.
 */
package norterex;

interface FilesRefresher {
	void reload();
}
