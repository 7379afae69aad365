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
import org.jetbrains.annotations.Nullable;

/** The file table: name, path and status of each file; additional rows in grey. */
class LogFilesTableView {
	final LogFilesController controller;
	final Table table;
	private List files = Collections.emptyList();
	private Set additional = Collections.emptySet();
	/** The files are a commit's, not the working tree's. */
	boolean commit;
	@Nullable
	private String noMatchText;

	LogFilesTableView(LogFilesController controller, Composite parent) {
		this.controller = controller;
		this.table = new Table(parent, SWT.MULTI | SWT.FULL_SELECTION | SWT.BORDER);
		this.table.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
		this.table.setHeaderVisible(true);
		for (String name : new String[]{"Name", "Path", "Status"}) {
			TableColumn column = new TableColumn(this.table, SWT.NONE);
			column.setText(name);
			column.setWidth(name.equals("Status") ? 60 : 200);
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

	@Nullable
	FileSource getSource() {
		return null;
	}

	/** The rows but the additional ones. */
	List getFiles() {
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

	void setFiles(List files, Set additional, boolean commit, boolean filterChanged, @Nullable String noMatchText) {
		this.files = files;
		this.additional = additional;
		this.commit = commit;
		this.noMatchText = noMatchText;
		this.refresh();
		if (filterChanged) {
			this.table.setTopIndex(0);
		}
	}

	/** Shows the rows again, keeping the selected entries. */
	void refresh() {
		List selected = this.getSelectedEntries();
		this.table.removeAll();
		if (this.files.isEmpty() && this.noMatchText != null) {
			new TableItem(this.table, SWT.NONE).setText(this.noMatchText);
		}
		for (Object entry : this.files) {
			LogFile file = (LogFile)entry;
			TableItem item = new TableItem(this.table, SWT.NONE);
			item.setData(file);
			RepoPath parent = file.path().getParent();
			item.setText(new String[]{file.path().getName(), parent == null ? "" : parent.path(), file.status() == null ? "U" : String.valueOf(file.status().letter)});
			if (this.additional.contains(file)) {
				item.setForeground(this.table.getDisplay().getSystemColor(SWT.COLOR_DARK_GRAY));
			}
		}
		this.select(new HashSet(selected));
	}

	private void select(Set entries) {
		List<Integer> indices = new ArrayList<>();
		for (int i = 0; i < this.table.getItemCount(); i++) {
			if (entries.contains(this.table.getItem(i).getData())) {
				indices.add(i);
			}
		}
		this.table.setSelection(indices.stream().mapToInt(Integer::intValue).toArray());
	}

	List getSelectedEntries() {
		List entries = new ArrayList();
		for (TableItem item : this.table.getSelection()) {
			if (item.getData() != null) {
				entries.add(item.getData());
			}
		}
		return entries;
	}

	@Nullable
	LogFileEntry getFocusedEntry() {
		int index = this.table.getSelectionIndex();
		return index < 0 ? null : (LogFileEntry)this.table.getItem(index).getData();
	}

	void setSelection(Set entries, boolean reveal) {
		this.select(entries);
		if (reveal) {
			this.table.showSelection();
		}
		this.controller.rebuildSelection();
	}

	void select(LogFileEntry file) {
		this.setSelection(Collections.singleton(file), true);
	}

	void syncSelection() {
		this.controller.rebuildSelection();
	}

	/** Selects the files below the directory selected in the tree, and focuses the table. */
	void applyDirectorySelection() {
		DirectoryEntry directory = this.controller.fileTable.getSelectedDirectory();
		Set entries = new HashSet();
		for (Object file : this.files) {
			if (directory != null && directory.getPath().contains(((LogFile)file).path())) {
				entries.add(file);
			}
		}
		this.setSelection(entries, true);
		this.table.setFocus();
	}

	void setOpenHandler(FilesOpenHandler handler) {
		this.table.addListener(SWT.DefaultSelection, event -> {
			LogFileEntry file = this.getFocusedEntry();
			if (file != null) {
				handler.open(file);
			}
		});
	}

	void setContextMenu(ContextMenuBuilder menu) {
		menu.install(this.table, () -> new MenuSelection(this.getSelectedEntries(), false, this.controller.getAnchor(), this.getSource()));
	}

	/** Shows only the files whose path holds the text, ignoring case; no text shows all. */
	void setFilterText(@Nullable String filterText) {
		String text = filterText == null ? "" : filterText.toLowerCase(Locale.ROOT);
		this.controller.filterPredicate = text.isEmpty() ? null : entry -> ((PathEntry)entry).getPath().path().toLowerCase(Locale.ROOT).contains(text);
		this.controller.fileTable.filter.apply();
	}
}
