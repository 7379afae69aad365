package norterex;

import java.util.Collections;
import java.util.List;

import org.jetbrains.annotations.Nullable;

record SelectionSnapshot(List entries, @Nullable FileSelection selection, @Nullable FileSource source) {
	static final SelectionSnapshot EMPTY = new SelectionSnapshot(Collections.emptyList(), null, null);

	List getEntries() {
		return this.entries;
	}

	@Nullable
	FileSelection getSelection() {
		return this.selection;
	}

	@Nullable
	FileSource getSource() {
		return this.source;
	}
}
