/*
 * Connects a filter bar to the file table of a pane's controller: the count it reads and the
 * filter text it sets both go straight to that table view.
 */
package norterex;

import org.eclipse.swt.widgets.Composite;
import org.jetbrains.annotations.Nullable;

class FilterBarAdapter extends FilterBar {
	final LogFilesPane owner;

	FilterBarAdapter(LogFilesPane pane, FilesPanel parent, Composite bar) {
		this.owner = pane;
		super(parent, bar);
	}

	@Override
	protected int getFileCount() {
		return this.owner.controller.view.getFileCount();
	}

	@Override
	protected void setFilterText(@Nullable String filterText) {
		this.owner.controller.view.setFilterText(filterText);
	}
}
