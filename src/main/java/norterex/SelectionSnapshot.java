/*
 * Record holding a raw entry list together with the selection and source it came from; EMPTY has
 * an empty list and a null selection and source.
 */
package norterex;

import java.util.Collections;
import java.util.List;

record SelectionSnapshot(List entries, FileSelection selection, FileSource source) {
	static final SelectionSnapshot EMPTY = new SelectionSnapshot(Collections.emptyList(), null, null);

	List getEntries() {
		return this.entries;
	}

	FileSelection getSelection() {
		return this.selection;
	}

	FileSource getSource() {
		return this.source;
	}
}
