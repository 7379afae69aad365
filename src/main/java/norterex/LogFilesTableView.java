/*
 * Table of log file entries with Name, Path and Status columns that shares selection and filter
 * state with the controller. setFiles replaces the list and redraws it, keeping selected any
 * entries still present; additional entries are drawn in dark gray and left out of getFiles and
 * the count. Selection changes made by the user or through setSelection both make the controller
 * rebuild its selection.
 */
package norterex;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;

class LogFilesTableView {
	final LogFilesController controller;
	final Table table;
	private List files = Collections.emptyList();
	private Set additional = Collections.emptySet();
	boolean commit;
	/**
	 * Placeholder row text, used only when the file list is empty; null shows no row.
	 */
	private String noMatchText;

	LogFilesTableView(LogFilesController controller, Composite parent) {
		this.controller = controller;
		this.table = new Table(parent, SWT.MULTI | SWT.FULL_SELECTION | SWT.BORDER);
		this.table.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
		this.table.setHeaderVisible(true);
		for (String name : new String[]{"Name", "Path", "Status"}) {
			TableColumn column = new TableColumn(this.table, SWT.NONE);
			column.setText(name);
			column.setWidth(200);
		}
		this.table.addListener(SWT.Selection, event -> controller.rebuildSelection());
	}

	boolean isDisposed() {
		return this.table.isDisposed();
	}

	Control getControl() {
		return this.table;
	}

	void setEnabled(boolean enabled) {
		this.table.setEnabled(enabled);
	}

	boolean isFocused() {
		return this.table.isFocusControl();
	}

	FileSource getSource() {
		// Always null here, so menus and open actions get no source from this view.
		return null;
	}

	List getFiles() {
		// Returns a copy of the files without the additional entries, leaving the stored list
		// untouched.
		List result = new ArrayList(this.files);
		result.removeAll(this.additional);
		return result;
	}

	int getFileCount() {
		return this.getFiles().size();
	}

	List getAllEntries() {
		return this.files;
	}

	void setFiles(List files, Set additional, boolean commit, boolean filterChanged, String noMatchText) {
		this.files = files;
		this.additional = additional;
		this.commit = commit;
		this.noMatchText = noMatchText;
		this.refresh();
		// Scrolls to the top only when the filter changed, so plain reloads keep the scroll
		// position.
		if (filterChanged) {
			this.table.setTopIndex(0);
		}
	}

	void refresh() {
		// The selection is captured by entry before the rows are rebuilt and re-applied afterwards
		// by equals; LogFile is a record that compares all its fields, so an entry whose status
		// changed loses its selection.
		Set selected = new HashSet(this.getSelectedEntries());
		this.table.removeAll();
		if (this.files.isEmpty() && this.noMatchText != null) {
			// The placeholder row carries no data, so the selection and open code skip it.
			new TableItem(this.table, SWT.NONE).setText(this.noMatchText);
		}
		for (Object entry : this.files) {
			LogFile file = (LogFile)entry;
			TableItem item = new TableItem(this.table, SWT.NONE);
			item.setData(file);
			// The Status column shows the letter, a space for unmodified, or U when status is
			// null, which marks a conflict.
			item.setText(new String[]{file.path().getName(), file.path().getParent().path(), file.status() == null ? "U" : String.valueOf(file.status().letter)});
			if (this.additional.contains(file)) {
				item.setForeground(this.table.getDisplay().getSystemColor(SWT.COLOR_DARK_GRAY));
			}
		}
		this.select(selected);
	}

	private void select(Set entries) {
		this.table.deselectAll();
		for (int i = 0; i < this.table.getItemCount(); i++) {
			if (entries.contains(this.table.getItem(i).getData())) {
				this.table.select(i);
			}
		}
	}

	List getSelectedEntries() {
		List entries = new ArrayList();
		for (TableItem item : this.table.getSelection()) {
			// Skips the placeholder row, which has no data.
			if (item.getData() != null) {
				entries.add(item.getData());
			}
		}
		return entries;
	}

	LogFileEntry getFocusedEntry() {
		int index = this.table.getSelectionIndex();
		// -1 means nothing is selected; the placeholder row yields null as well.
		return index < 0 ? null : (LogFileEntry)this.table.getItem(index).getData();
	}

	void setSelection(Set entries, boolean reveal) {
		this.select(entries);
		if (reveal) {
			this.table.showSelection();
		}
		// The controller is told after every programmatic selection, because Table.select fires no
		// Selection event.
		this.controller.rebuildSelection();
	}

	void select(LogFileEntry file) {
		this.setSelection(Collections.singleton(file), true);
	}

	void syncSelection() {
		this.controller.rebuildSelection();
	}

	void applyDirectorySelection() {
		// Selects every file that the controller's default directory filter contains, per
		// RepoPath.contains, reveals the selection and then focuses the table.
		RepoPath directory = this.controller.getDefaultFilter();
		Set entries = new HashSet();
		for (Object file : this.files) {
			if (directory.contains(((LogFile)file).path())) {
				entries.add(file);
			}
		}
		this.setSelection(entries, true);
		this.table.setFocus();
	}

	void setOpenHandler(FilesOpenHandler handler) {
		// DefaultSelection, from a double-click or Enter, opens the focused entry; the placeholder
		// row opens nothing.
		this.table.addListener(SWT.DefaultSelection, event -> {
			if (this.getFocusedEntry() != null) {
				handler.open(this.getFocusedEntry());
			}
		});
	}

	void setContextMenu(ContextMenuBuilder menu) {
		menu.install(this.table, () -> new MenuSelection(this.getSelectedEntries(), false, this.controller.getAnchor(), this.getSource()));
	}

	void setFilterText(String filterText) {
		String text = filterText == null ? "" : filterText.toLowerCase(Locale.ROOT);
		// Matching is a case-insensitive substring test on the full repository path, so "SRC/a"
		// matches src/App.java; an empty text clears the predicate. Applying the filter afterwards
		// runs its change callback.
		this.controller.filterPredicate = text.isEmpty() ? null : entry -> ((PathEntry)entry).getPath().path().toLowerCase(Locale.ROOT).contains(text);
		this.controller.directoryTree.filter.apply();
	}
}
