/*
 * Bundles the selected path entries with a directory flag, an anchor and a source.
 */
package norterex;

import java.util.List;

record MenuSelection(List<? extends PathEntry> entries, boolean directory, LogAnchor anchor, FileSource source) {
	boolean isSingleFile() {
		return this.entries.size() == 1;
	}
}
