/*
 * Fixed set of file menu actions, each carrying the label text that menus and result window titles
 * show for it.
 */
package com.syntevo.norterex;

public enum MenuActions {
	OPEN("Open"),
	OPEN_WORKING_TREE_FILE("Open Working Tree File"),
	OPEN_WITH("Open With"),
	SHOW_CHANGES("Show Changes"),
	BLAME("Blame"),
	LOG("Log"),
	COPY_NAME("Copy Name"),
	COPY_RELATIVE_PATH("Copy Relative Path"),
	COPY_ABSOLUTE_PATH("Copy Absolute Path");

	public final String label;

	MenuActions(String label) {
		this.label = label;
	}
}
