/*
 * Shows the ancestor directories of a file list as an SWT tree under a single node for the
 * repository root, and sends selection changes back to the filter. create must run before any
 * other method, since all of them use the tree it builds. setFiles rebuilds every item, and it
 * carries the selection and expansion over only through the values it is given or those it reads
 * back before clearing.
 */
package norterex;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.TreeMap;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeItem;

final class DirectoryTreeView {
	final LogFilesFilter filter;
	private final TreeStyle style;
	private Tree tree;
	/**
	 * Anchor and collapse mode from the last setFiles call; setFiles compares against them to
	 * decide whether the current expansion may be kept.
	 */
	private LogAnchor anchor;
	private boolean collapsed;

	DirectoryTreeView(LogFilesFilter filter, TreeStyle style) {
		this.filter = filter;
		this.style = style;
	}

	void create(Composite parent) {
		this.tree = new Tree(parent, this.style.style);
		// applied after the event, as applying rebuilds the items
		this.tree.addListener(SWT.Selection, event -> this.tree.getDisplay().asyncExec(() -> {
			if (!this.tree.isDisposed()) {
				this.filter.apply();
			}
		}));
	}

	Control getControl() {
		return this.tree;
	}

	boolean isEnabled() {
		return this.tree.isEnabled();
	}

	void setEnabled(boolean enabled) {
		this.tree.setEnabled(enabled);
	}

	boolean hasSelectionFocus() {
		return this.tree.isFocusControl();
	}

	DirectoryEntry getSelectedDirectory() {
		TreeItem[] selection = this.tree.getSelection();
		// Null unless exactly one item is selected; every item holds a DirectoryEntry as its data.
		return selection.length == 1 ? (DirectoryEntry)selection[0].getData() : null;
	}

	/**
	 * Collects item data depth-first; the children of a collapsed item are skipped even when they
	 * are expanded themselves.
	 */
	List getExpandedDirectories() {
		List directories = new ArrayList();
		collectExpanded(this.tree.getItems(), directories);
		return directories;
	}

	private static void collectExpanded(TreeItem[] items, List directories) {
		for (TreeItem item : items) {
			if (item.getExpanded()) {
				directories.add(item.getData());
				collectExpanded(item.getItems(), directories);
			}
		}
	}

	void setContextMenu(ContextMenuBuilder menu) {
		menu.install(this.tree, () -> {
			DirectoryEntry directory = this.getSelectedDirectory();
			// The menu gets the single selected directory or an empty list, marked as a directory
			// selection, with the last anchor and no source.
			return new MenuSelection(directory == null ? Collections.emptyList() : List.of(directory), true, this.anchor, null);
		});
	}

	void setFiles(List files, String rootInfo, RepoPath selection, Set expanded, boolean filtered, LogAnchor anchor) {
		DirectoryEntry present = this.getSelectedDirectory();
		// An explicit selection takes precedence over the current one; if both are null, nothing
		// is selected afterwards.
		RepoPath selected = selection != null ? selection : present != null ? present.getPath() : null;
		// Auto-collapse applies only when the list is not filtered.
		boolean collapse = this.filter.isAutoCollapse() && !filtered;
		Set open = new HashSet(expanded);
		// With no expansion given, the current one is kept only if neither the anchor nor the
		// collapse mode changed; otherwise collapse mode opens only the root and the ancestors of
		// the selection.
		if (open.isEmpty() && Objects.equals(anchor, this.anchor) && collapse == this.collapsed) {
			for (Object directory : this.getExpandedDirectories()) {
				open.add(((DirectoryEntry)directory).getPath());
			}
		}
		this.anchor = anchor;
		this.collapsed = collapse;
		// Item creation below looks up each parent's item, so parents must come first; sorting by
		// path string does this when a parent's string is a prefix of its child's.
		TreeMap<String, RepoPath> directories = new TreeMap<>(Map.of("", RepoPath.ROOT));
		for (Object file : files) {
			// Walks from each file's parent up until getParent returns null, so every ancestor
			// directory gets a node even when it holds no file directly.
			for (RepoPath path = ((PathEntry)file).getPath().getParent(); path != null; path = path.getParent()) {
				directories.put(path.path(), path);
			}
		}
		// All items are dropped and recreated, so the selection and expansion survive only through
		// selected and open.
		this.tree.removeAll();
		Map<RepoPath, TreeItem> items = new HashMap<>();
		for (RepoPath path : directories.values()) {
			// The root comes from the map's initial entry, so even an empty file list shows one
			// root item with rootInfo as its text; every other item hangs under its parent's item.
			TreeItem item = path.isRoot() ? new TreeItem(this.tree, SWT.NONE) : new TreeItem(items.get(path.getParent()), SWT.NONE);
			item.setText(path.isRoot() ? rootInfo : path.getName());
			item.setData(new DirectoryEntry(path));
			items.put(path, item);
		}
		// parents first, as a collapsed parent can't open a child
		for (RepoPath path : directories.values()) {
			items.get(path).setExpanded(path.isRoot() || !collapse || open.contains(path) || selected != null && path.contains(selected));
		}
		// The selection is applied only if that directory still exists in the new tree.
		if (selected != null && items.containsKey(selected)) {
			this.tree.setSelection(items.get(selected));
		}
	}
}
