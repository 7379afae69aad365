package norterex;

import java.util.List;

import org.jetbrains.annotations.Nullable;

/** The selected files or directory that a context menu is shown for. */
record MenuSelection(List<? extends PathEntry> entries, boolean directory, @Nullable LogAnchor anchor, @Nullable FileSource source) {
	/** Whether exactly one file or directory is selected. */
	boolean isSingleFile() {
		return this.entries.size() == 1;
	}
}
