/*
 * setFiles takes in a new file set with its anchor, saves the old key's table and tree state to
 * the session store, and restores the new key's state. applyFiles then filters the files, feeds
 * the directory tree and records a FilesViewState. applySelection narrows that state to the
 * selected directory and pushes files and selection into the table. The directory, recursion and
 * unchanged-directory toggles persist to config, notify settings listeners and rerun applyFiles.
 * Selection changes come back through rebuildSelection and updateDirtyState, which fire selection
 * listeners. view, filesPanel, splitPane, layoutHost and searchBar are assigned from outside and
 * must be set before the methods that read them run.
 */
package norterex;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;
import java.util.function.Predicate;
import java.util.function.Supplier;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Point;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Holds the file list of the log view. It keeps the directory tree (directoryTree) and the file table
 * (view) in step and keeps per-key view settings across file-set switches.
 */
final class LogFilesController implements DisposableComponent, LogFilesModel {
	private static final DebugLog LOG = DebugLogFactory.get("log.files");

	final LogContext context;
	final SettingsStore config;
	/**
	 * treeListeners fire when the effective anchor changes and are handed to the toolbar actions;
	 * selectionListeners fire from rebuildSelection and on dirty changes; settingsListeners fire
	 * when a toggle changes.
	 */
	private final ListenerList treeListeners;
	private final ListenerList selectionListeners;
	private final ListenerList settingsListeners;
	private final LogFilesFilter filesFilter;
	final DirectoryTreeView directoryTree;
	private final LogFilters filters;
	final CommandContext commandContext;
	private final UiContext uiContext;
	@NotNull
	private final LogFilesSessionStore sessionStore;
	/**
	 * When true, setSelectionListener refreshes the files panel right after installing the
	 * listener.
	 */
	final boolean reloadOnSet;
	private FilesRefresher refresher;
	private LogFilesState state;
	/**
	 * While true, updateFilterState disables both tree and table; setFiles always resets it to
	 * false.
	 */
	private boolean lazyLoad;
	/**
	 * Last selection captured by rebuildSelection; the selection getters read it rather than the
	 * live table.
	 */
	private SelectionSnapshot selectionSnapshot;
	/**
	 * True only while applyFiles runs; applyFiles checks it on entry to reject reentrant calls.
	 */
	boolean updating;
	private ToolbarContent contentInitializer;
	LogFilesTableView view;
	FilterBar searchBar;
	/**
	 * Result of the last applyFiles; applySelection overwrites its filter field in place.
	 */
	FilesViewState viewState;
	LogAnchor anchor;
	/**
	 * Mirrors directoryTree.hasSelectionFocus as last seen by updateDirtyState; while it and
	 * showDirectories are both set, the synced getters return nothing.
	 */
	private boolean dirty;
	private boolean showDirectories;
	private boolean viewRecursive;
	private boolean viewUnchangedDirectories;
	FilesSplitPane splitPane;
	FilesPanel filesPanel;
	ToolbarHost layoutHost;
	/**
	 * When non-null, applyFiles keeps only matching files and tells the tree that a filter is
	 * active.
	 */
	@Nullable
	Predicate filterPredicate;

	/**
	 * The three toggles are read from config with defaults false, true and true. view is not
	 * assigned here, so isDisposed and anything else that touches the table fail until it is set.
	 */
	public LogFilesController(@NotNull LogFilesSessionStore sessionStore, @NotNull LogContext context, boolean reloadOnSet, @NotNull LogFilters filters, @NotNull BooleanSupplier gravatarProvider, @NotNull CommandContext commandContext, @NotNull UiContext uiContext) {
		this.treeListeners = new ListenerList();
		this.selectionListeners = new ListenerList();
		this.settingsListeners = new ListenerList();
		this.state = LogFilesState.of(null);
		this.selectionSnapshot = SelectionSnapshot.EMPTY;
		this.viewState = FilesViewState.EMPTY;
		this.context = context;
		this.config = context.getConfig();
		this.reloadOnSet = reloadOnSet;
		this.filters = filters;
		this.commandContext = commandContext;
		this.sessionStore = sessionStore;
		this.uiContext = uiContext;
		// A filter change reapplies the files with no preferred selection and no restored
		// settings.
		this.filesFilter = new LogFilesFilter("git.log.", gravatarProvider, this.config, () -> {
			this.applyFiles(null, null);
		});
		this.directoryTree = new DirectoryTreeView(this.filesFilter, TreeStyle.DEFAULT);
		this.showDirectories = this.config.getBoolean("git.log.showDirectories", false);
		this.viewRecursive = this.config.getBoolean("git.log.viewRecursive", true);
		this.viewUnchangedDirectories = this.config.getBoolean("git.log.viewUnchangedDirectories", true);
	}

	@Override
	public boolean isDisposed() {
		return this.view.isDisposed();
	}

	@Override
	@NotNull
	public UiContext getUiContext() {
		return this.uiContext;
	}

	@Override
	@NotNull
	public RepoPath getFilter() {
		// applySelection sets this to the tree's selected directory when directories are shown,
		// and to ROOT otherwise.
		return this.viewState.filter;
	}

	@Override
	@NotNull
	public LogFilters getFilters() {
		return this.filters;
	}

	public void setRefresher(@NotNull FilesRefresher refresher) {
		this.refresher = refresher;
	}

	public ViewComponent createTreeView(ViewContainer contentComposite, @NotNull ContentPane contentPane) {
		return new LogFilesPane(this, "files", ViewIcons.getFilesIcon(), contentComposite, contentPane);
	}

	/**
	 * Installs the context menus on tree and table and the table's open handler, so view must
	 * already be assigned.
	 */
	public void attach(@NotNull LogViewHandler viewHandler, @NotNull ToolbarSupport toolbar, @NotNull SessionInfo sessionInfo, @NotNull ActionExecutor actionExecutor, TaskExecutor executor, ParentWindow parent, ShellProvider shell, @Nullable ParentContext parent0) {
		this.directoryTree.setContextMenu(new FilesContextMenuBuilder(this, viewHandler.getWidgetOwner(), toolbar, actionExecutor, parent, sessionInfo));
		FileActionsContext actionsContext = new FileActionsContext(actionExecutor, executor, parent, shell, sessionInfo, parent0);
		this.view.setOpenHandler(new FilesOpenHandler(this, actionsContext, viewHandler));
		this.view.setContextMenu(new FilesTableMenuBuilder(this, viewHandler.getWidgetOwner(), toolbar, actionExecutor, parent, sessionInfo));
	}

	@Nullable
	public FileSelection getSelection() {
		return this.selectionSnapshot.getSelection();
	}

	public void setLazyLoad(boolean lazyLoad) {
		// Must run on the UI thread, because it changes the enabled state of widgets.
		UiThread.check();
		this.lazyLoad = lazyLoad;
		this.updateFilterState();
	}

	void setFiles(@NotNull LogFilesState fileState, @Nullable LogAnchor anchor, @Nullable CommitAnchor dateAnchor, @Nullable LogFileEntry selection) {
		// The anchor must be null, WORKING_TREE or a CommitAnchor.
		Checks.check(anchor == null || anchor == LogAnchor.WORKING_TREE || anchor instanceof CommitAnchor);
		// A date anchor nulls out any anchor that is not a commit; for example, WORKING_TREE with
		// a date anchor becomes null, which the log shows as "(==>null)".
		LogAnchor effectiveAnchor = dateAnchor == null || anchor instanceof CommitAnchor ? anchor : null;
		LOG.debug("Set " + fileState.files.size() + " files (anchor=" + anchor + ((effectiveAnchor != anchor ? " (==>" + effectiveAnchor + ")" : "") + ";preferredSelectionFile=" + selection + ")"));
		LogAnchor oldAnchor = this.anchor;
		LogFilesSettings settings = null;
		// Settings are saved and restored only when the key changes; for the same key, settings
		// stay null and applyFiles falls back to the preferred selection.
		if (!Equality.same(this.state.key, fileState.key)) {
			// remember the view settings of the previous file set and restore those of the new one
			if (this.state.key != null) {
				DirectoryEntry directory = this.directoryTree.getSelectedDirectory();
				// Saves the names of all files, the selected directory path (or null), the
				// selected table paths and the expanded directory paths. This must happen before
				// state is replaced.
				this.sessionStore.store(this.state.key, new LogFilesSettings(collectNames(this.state.files), directory != null ? directory.getPath() : null, new HashSet(collectNames(this.view.getSelectedEntries())), new HashSet(collectNames(this.directoryTree.getExpandedDirectories()))));
			}

			if (fileState.key != null) {
				// Restored settings are applied only if their file name list matches the new files
				// exactly.
				settings = this.sessionStore.restore(fileState.key);
			}
		}

		this.state = fileState;
		// Cleared before updateFilterState, so tree and table come out enabled.
		this.lazyLoad = false;
		this.anchor = effectiveAnchor;
		this.updateFilterState();
		this.applyFiles(selection, settings);
		this.view.refresh();
		// With no anchor, the files panel loses its selection listener.
		if (anchor == null) {
			this.filesPanel.setListener(null);
		}

		// Tree listeners and the toolbar rebuild run only when the effective anchor actually
		// changed.
		if (!Objects.equals(oldAnchor, effectiveAnchor)) {
			this.treeListeners.fire(this);
			this.updateLayout();
		}
	}

	public void reload() {
		this.refresher.reload();
	}

	/**
	 * Builds each toolbar action once and stores a lambda that updateLayout replays into
	 * layoutHost; the source toggle exists only for a staging view. This must run before
	 * updateLayout, because contentInitializer starts out null.
	 */
	public void initLayout(ViewLayout layout) {
		UiAction sourceToggleAction;
		if (this.view instanceof StagingFilesView) {
			StagingFilesView stagingView = (StagingFilesView)this.view;
			sourceToggleAction = stagingView.createSourceToggleAction(this.treeListeners);
		} else {
			sourceToggleAction = null;
		}

		UiAction showDirectoriesAction = LogFilesActions.createShowDirectoriesAction(this, this.filesFilter, this.treeListeners);
		UiAction recursiveAction = LogFilesActions.createRecursiveAction(this, this.filesFilter, this.treeListeners);
		UiAction autoCollapseAction = LogFilesActions.createAutoCollapseAction(this, this.filesFilter, this.treeListeners);
		UiAction viewFolderAction = LogFilesActions.createViewFolderAction(this, this.filesFilter, this.treeListeners);
		UiAction localChangesAction = LogFilesActions.createLocalChangesAction(this, this.filesFilter, this.treeListeners);
		UiAction untrackedAction = LogFilesActions.createUntrackedAction(this, this.filesFilter, this.treeListeners);
		FolderViewModeAction folderViewModeAction = new FolderViewModeAction(this, this.settingsListeners);
		FileViewModeAction fileViewModeAction = new FileViewModeAction(this, this.settingsListeners);
		PreserveSizesAction preserveSizesAction = new PreserveSizesAction(this, this.settingsListeners);
		this.contentInitializer = (containerLayout) -> {
			if (sourceToggleAction != null) {
				containerLayout.addAction(sourceToggleAction);
			}

			containerLayout.addSeparator(false);
			containerLayout.addAction(folderViewModeAction);
			containerLayout.addAction(fileViewModeAction);
			containerLayout.addSeparator(false);
			containerLayout.addAction(showDirectoriesAction);
			containerLayout.addAction(recursiveAction);
			containerLayout.addAction(autoCollapseAction);
			containerLayout.addAction(viewFolderAction);
			containerLayout.addAction(localChangesAction);
			containerLayout.addAction(untrackedAction);
			containerLayout.addMenu((menu) -> {
				menu.add(preserveSizesAction);
			});
		};
	}

	public void updateLayout() {
		this.layoutHost.fill(this.contentInitializer);
		this.layoutHost.getControl().requestLayout();
		// After requesting layout of the host control, lays out the container three parent levels
		// above it.
		this.layoutHost.getControl().getParent().getParent().getParent().layout();
	}

	public void setSelectionListener(PanelListener listener) {
		this.filesPanel.setListener(listener);
		if (this.reloadOnSet) {
			this.filesPanel.refresh();
		}
	}

	public boolean isShowDirectories() {
		return this.showDirectories;
	}

	public void setShowDirectories(boolean showDirectories) {
		// A no-op when unchanged. Otherwise it persists, notifies and reapplies the files; only
		// this toggle also updates the split pane, since it decides whether the tree is shown.
		if (this.showDirectories != showDirectories) {
			this.showDirectories = showDirectories;
			this.config.setBoolean("git.log.showDirectories", showDirectories);
			this.settingsListeners.fire(this);
			this.applyFiles(null, null);
			this.updateSashWeights();
		}
	}

	public boolean isViewRecursive() {
		return this.viewRecursive;
	}

	public void setViewRecursive(boolean viewRecursive) {
		if (this.viewRecursive != viewRecursive) {
			this.viewRecursive = viewRecursive;
			this.config.setBoolean("git.log.viewRecursive", viewRecursive);
			this.settingsListeners.fire(this);
			this.applyFiles(null, null);
		}
	}

	public boolean isViewUnchangedDirectories() {
		return this.viewUnchangedDirectories;
	}

	public void setViewUnchangedDirectories(boolean viewUnchangedDirectories) {
		if (this.viewUnchangedDirectories != viewUnchangedDirectories) {
			this.viewUnchangedDirectories = viewUnchangedDirectories;
			this.config.setBoolean("git.log.viewUnchangedDirectories", viewUnchangedDirectories);
			this.settingsListeners.fire(this);
			this.applyFiles(null, null);
		}
	}

	public UiAction getFilesPanelAction() {
		return this.filesPanel.getPanelAction();
	}

	/**
	 * Returns EMPTY for a null selection. allCommitsFiles comes from all files whose status is
	 * neither null nor UNMODIFIED. From the table entries, a null status goes to the conflict set,
	 * UNMODIFIED goes to both the conflict and unconflicted sets, and anything else goes to
	 * otherFiles. currentCommitFiles comes from the selected commit entries.
	 */
	public FileSelectionInfo collectFileSelection(@Nullable LogSelection selection) {
		if (selection == null) {
			return FileSelectionInfo.EMPTY;
		} else {
			Set allCommitsFiles = new HashSet();
			// Only files that pass the status filter preference reach the callback.
			this.forEachMatchingFile(this.viewState.allFiles, (Consumer<CommitFileEntry>)(file) -> {
				FileStatus status = file.getStatus();
				if (status != null && status != FileStatus.UNMODIFIED) {
					this.addFileKeys(file, allCommitsFiles);
				}

			});
			Set allCommitsConflictFiles = new HashSet();
			Set allCommitsUnconflictedFiles = new HashSet();
			Set otherFiles = new HashSet();
			this.forEachMatchingFile(this.view.getAllEntries(), (Consumer<CommitFileEntry>)(file) -> {
				FileStatus status = file.getStatus();
				if (status == null) {
					this.addFileKeys(file, allCommitsConflictFiles);
				} else if (status == FileStatus.UNMODIFIED) {
					this.addFileKeys(file, allCommitsConflictFiles);
					this.addFileKeys(file, allCommitsUnconflictedFiles);
				} else {
					this.addFileKeys(file, otherFiles);
				}

			});
			Set currentCommitFiles = new HashSet();
			List treeFiles = this.view.getSelectedEntries();
			Iterator iterator = treeFiles.iterator();

			while(iterator.hasNext()) {
				LogFileEntry entry = (LogFileEntry)iterator.next();
				if (entry instanceof CommitFileEntry) {
					this.addFileKeys((CommitFileEntry)entry, currentCommitFiles);
				}
			}

			// The sixth argument is true when the table's changed files give exactly the same key
			// set as all changed files.
			return new FileSelectionInfo(selection, allCommitsFiles, allCommitsConflictFiles, allCommitsUnconflictedFiles, currentCommitFiles, otherFiles.equals(allCommitsFiles), false);
		}
	}

	/**
	 * A file adds its own path and, when its original file has a cached entry, that entry's path
	 * as well, so one file can add two keys.
	 */
	private void addFileKeys(CommitFileEntry file, Set result) {
		result.add(file.getFilePath());
		OriginalFile originalFile = file.getOriginalFile();
		CachedEntry cache = originalFile != null ? originalFile.getCachedEntry() : null;
		if (cache != null) {
			result.add(cache.getPath());
		}

	}

	public void clearFiles() {
		this.view.refresh();
	}

	public void addListener(@NotNull LogFilesListener listener) {
		this.selectionListeners.add(listener);
	}

	@Nullable
	public DirectoryEntry getCurrentDirectory() {
		// Gives a directory only while directories are shown and the tree holds selection focus.
		return !this.showDirectories || !this.dirty ? null : this.directoryTree.getSelectedDirectory();
	}

	@NotNull
	public List getSelectedFiles(boolean syncTable) {
		// While the tree has focus, the table's selection does not stand for what is selected, so
		// callers asking for a synced result get an empty list.
		if (this.showDirectories && this.dirty && syncTable) {
			return Collections.emptyList();
		} else {
			return this.selectionSnapshot.getEntries();
		}
	}

	@Nullable
	public LogFileEntry findSelectedEntry(boolean syncTable) {
		return this.showDirectories && this.dirty && syncTable ? null : this.view.getFocusedEntry();
	}

	public int getFileCount() {
		return this.view.getFileCount();
	}

	public List getFileList() {
		return this.view.getFiles();
	}

	/**
	 * Selecting a table entry takes focus state away from the tree, so dirty is cleared and the
	 * table selection is synced.
	 */
	public void selectEntry(LogFileEntry file) {
		this.view.select(file);
		if (this.dirty) {
			this.dirty = false;
			this.view.syncSelection();
		}

	}

	public FileSource getSelectionSource() {
		return this.selectionSnapshot.getSource();
	}

	/**
	 * The supplier reads the view each time it is called, so it tracks the current source; it
	 * yields null for a non-staging view or for any other source.
	 */
	public Supplier createIconProvider() {
		return () -> {
			if (this.view instanceof StagingFilesView) {
				StagingFilesView stagingView = (StagingFilesView)this.view;
				FileSource source = stagingView.getSource();
				if (source == FileSource.index) {
					return SourceIcons.INDEX;
				}
				if (source == FileSource.wt) {
					return SourceIcons.WORKING_TREE;
				}
			}

			return null;
		};
	}

	public LogAnchor getAnchor() {
		return this.anchor;
	}

	@Nullable
	public CommitInfo getAnchorDetails() {
		return this.anchor instanceof CommitAnchor ? ((CommitAnchor)this.anchor).getCommit() : null;
	}

	/**
	 * The source carries over from the previous snapshot, except for the working tree, where it
	 * comes from the view. The snapshot is replaced and selection listeners fire on every call.
	 */
	final void rebuildSelection() {
		List selectedEntries = this.view.getSelectedEntries();
		FileSource selectionSource = this.selectionSnapshot.getSource();
		if (this.anchor == LogAnchor.WORKING_TREE) {
			selectionSource = this.view.getSource();
		}

		FileSelection selection = this.selectionSnapshot.getSelection();
		if (selectedEntries.size() == 1) {
			LogFileEntry entry = (LogFileEntry)selectedEntries.iterator().next();
			FileSource resolvedSource = FileSelection.resolveSource(entry, selectionSource);
			// A single entry keeps the old FileSelection only if it was already in the previous
			// snapshot and the anchor and resolved source still match; otherwise a new one is
			// created. Zero or several entries give null.
			if (!this.selectionSnapshot.getEntries().contains(entry) || selection == null || selection.getAnchor() != this.anchor || selection.getSource() != resolvedSource) {
				selection = FileSelection.create(entry, selectionSource);
			}
		} else {
			selection = null;
		}

		this.selectionSnapshot = new SelectionSnapshot(selectedEntries, selection, selectionSource);
		this.selectionListeners.fire(this);
	}

	/**
	 * Listeners fire only when the focus state actually flips.
	 */
	final void updateDirtyState() {
		boolean nowDirty = this.directoryTree.hasSelectionFocus();
		if (this.dirty != nowDirty) {
			this.dirty = nowDirty;
			this.selectionListeners.fire(this);
		}

	}

	private void applyFiles(@Nullable LogFileEntry preferredSelectionFile, @Nullable LogFilesSettings settings) {
		if (this.state != null) {
			// updating is reset in finally, so an exception here does not block later calls.
			Checks.check(!this.updating);
			this.updating = true;

			try {
				LOG.debug("Update files (preferredSelection=" + preferredSelectionFile + ")");
				Set filesToSelect = null;
				RepoPath fileFilter = null;
				Set unfilteredSelection = Collections.emptySet();
				// Lists are compared, so the restored names must match in both content and order.
				// A match restores the selection, directory and expanded directories; otherwise
				// only the preferred file's path is selected.
				if (settings != null && settings.fileNames.equals(collectNames(this.state.files))) {
					filesToSelect = new HashSet(settings.selectedFiles);
					fileFilter = settings.directory;
					unfilteredSelection = settings.expandedDirectories;
				} else if (preferredSelectionFile != null) {
					filesToSelect = Collections.singleton(preferredSelectionFile.getPath());
				}

				List filteredCachedFiles = new ArrayList();
				List filteredAllFiles = new ArrayList();
				List files = this.state.files;
				FilterStats trivialDirs;
				// For the working tree, filesFilter fills both lists. Otherwise every file goes to
				// the "all" list, and the cached list drops hidden local changes and trivial
				// directories.
				if (this.anchor == LogAnchor.WORKING_TREE) {
					// The filter works on a copy of the files and returns the counts it hid.
					trivialDirs = this.filesFilter.filter(new ArrayList(files), filteredCachedFiles, filteredAllFiles);
				} else {
					filteredAllFiles.addAll(files);
					boolean showLocalChanges = this.filesFilter.isShowLocalChanges();
					boolean showTrivialDirs = this.filesFilter.isShowTrivialDirectories();

					for (LogFileEntry rawFile : (List<LogFileEntry>)files) {
						LogFile file = (LogFile)rawFile;
						LogFileType logFileType = file.getType();
						if (logFileType == LogFileType.LOCAL_CHANGE) {
							CachedEntry cache = file.getCachedEntry();
							// A local change's cached entry must have the same path as the entry
							// itself.
							Checks.check(cache == null || rawFile.getPath().equals(cache.getPath()));
							if (!showLocalChanges && cache != null) {
								continue;
							}
						}

						if (logFileType != LogFileType.TRIVIAL_DIRECTORY || showTrivialDirs) {
							filteredCachedFiles.add(rawFile);
						}
					}

					// Only the hidden count is set; for example, 10 files with 7 kept give a
					// middle value of 3.
					trivialDirs = FilterStats.of(0, files.size() - filteredCachedFiles.size(), 0);
				}

				List displayFiles;
				Set additionalFilter = new HashSet();
				// Cached matches come first in the display order, followed by matches found only
				// in the full list.
				if (this.filterPredicate != null) {
					Set matchedFiles = new HashSet();
					displayFiles = new ArrayList();
					Iterator iterator = filteredCachedFiles.iterator();

					LogFileEntry file;
					while(iterator.hasNext()) {
						file = (LogFileEntry)iterator.next();
						if (this.filterPredicate.test(file)) {
							displayFiles.add(file);
							matchedFiles.add(file);
						}
					}

					// files outside the cached set count as additional only if the cached set already had matches
					boolean hasMatches = displayFiles.size() > 0;
					iterator = filteredAllFiles.iterator();

					while(iterator.hasNext()) {
						file = (LogFileEntry)iterator.next();
						if (!matchedFiles.contains(file) && this.filterPredicate.test(file)) {
							displayFiles.add(file);
							if (hasMatches) {
								additionalFilter.add(file);
							}
						}
					}
				} else {
					displayFiles = filteredCachedFiles;
				}

				// With unchanged directories on, the tree gets every file, not just the displayed
				// ones.
				this.directoryTree.setFiles(this.viewUnchangedDirectories ? files : displayFiles, this.state.rootInfo, fileFilter, unfilteredSelection, this.filterPredicate != null, this.anchor);
				// Captured before viewState is replaced, so applySelection can tell whether the
				// anchor changed.
				LogAnchor previousAnchor = this.viewState.anchor;
				// The old filter is carried over only until applySelection replaces it.
				this.viewState = new FilesViewState(this.anchor, this.viewState.filter, trivialDirs, filteredAllFiles.size(), additionalFilter, displayFiles, files);
				this.applySelection(filesToSelect, previousAnchor);
				return;
			} finally {
				this.updating = false;
			}
		}

	}

	/**
	 * Records the table's current files and selected paths before its contents are replaced,
	 * because both fallbacks below rely on them.
	 */
	private void applySelection(@Nullable Set filesToSelect, @Nullable LogAnchor previousAnchor) {
		Set currentSelectionKeys = new HashSet();
		List currentSelection = new ArrayList(this.view.getFiles());
		Set propertiesSelection = new HashSet(this.view.getSelectedEntries());
		Iterator selectionIterator = propertiesSelection.iterator();

		while(selectionIterator.hasNext()) {
			LogFileEntry entry = (LogFileEntry)selectionIterator.next();
			currentSelectionKeys.add(entry.getPath());
		}

		LOG.debug("  ... current selection: " + currentSelectionKeys);
		RepoPath oldFilter = this.viewState.filter;
		// Uses the tree's selected directory when directories are shown, and ROOT otherwise.
		this.viewState.filter = this.showDirectories ? this.getDefaultFilter() : RepoPath.ROOT;
		List files;
		// Non-recursive mode keeps only direct children; for example, a filter of a/b keeps
		// a/b/c.txt but not a/b/d/e.txt. Recursive mode with ROOT keeps everything, and otherwise
		// anything under the filter is kept.
		if (!this.viewRecursive && this.showDirectories) {
			files = new ArrayList();
			Iterator fileIterator = this.viewState.displayFiles.iterator();

			while(fileIterator.hasNext()) {
				LogFileEntry rawFile = (LogFileEntry)fileIterator.next();
				if (this.viewState.filter.equals(rawFile.getPath().getParent())) {
					files.add(rawFile);
				}
			}
		} else if (this.viewState.filter.isRoot()) {
			files = this.viewState.displayFiles;
		} else {
			files = new ArrayList();
			Iterator fileIterator = this.viewState.displayFiles.iterator();

			while(fileIterator.hasNext()) {
				LogFileEntry rawFile = (LogFileEntry)fileIterator.next();
				if (this.viewState.filter.contains(rawFile.getPath())) {
					files.add(rawFile);
				}
			}
		}

		// All files are shown when there are paths to select or when the table has focus.
		boolean showAllFiles = filesToSelect != null && filesToSelect.size() > 0 || this.view.isFocused();
		boolean filterChanged = !Objects.equals(this.viewState.filter, oldFilter);
		int stateFileCount = this.state != null ? this.state.files.size() : 0;
		// The "no match" message appears only when the state has files; the third argument is
		// false only for the working tree.
		this.view.setFiles(files, this.viewState.additionalFiles, this.anchor != LogAnchor.WORKING_TREE, filterChanged, stateFileCount > 0 ? "No file matches the filter." : null);
		Set selectedFiles = new HashSet(this.view.getSelectedEntries());
		// With no requested paths, or some of them filtered out, previously selected paths that
		// are still present stay selected.
		if (filesToSelect == null || !(new HashSet(collectNames(files))).containsAll(filesToSelect)) {
			List treeFiles = this.view.getFiles();
			Iterator treeIterator = treeFiles.iterator();

			LogFileEntry entry1;
			while(treeIterator.hasNext()) {
				entry1 = (LogFileEntry)treeIterator.next();
				if (currentSelectionKeys.contains(entry1.getPath())) {
					selectedFiles.add(entry1);
				}
			}

			// the selected files are gone: select the file following (or else preceding) the old selection
			if (currentSelectionKeys.size() > 0 && selectedFiles.isEmpty() && this.viewState.anchor == previousAnchor && this.viewState.anchor == LogAnchor.WORKING_TREE) {
				LogFileEntry refEntry = null;
				LogFileEntry precedingRef = null;
				boolean foundSelectedCommit = false;
				// Walks the old table order. The first unselected entry after a selected one wins;
				// failing that, the last unselected entry before it is used. For [a, b, c] with b
				// selected, c is chosen.
				Iterator iterator = currentSelection.iterator();

				while(iterator.hasNext()) {
					LogFileEntry candidate = (LogFileEntry)iterator.next();
					if (propertiesSelection.contains(candidate)) {
						foundSelectedCommit = true;
					} else if (foundSelectedCommit) {
						refEntry = candidate;
						break;
					} else {
						precedingRef = candidate;
					}
				}

				RepoPath fileToSelect = refEntry != null ? refEntry.getPath() : (precedingRef != null ? precedingRef.getPath() : null);
				if (fileToSelect != null) {
					// The chosen path must still be in the new table, or else nothing gets
					// selected.
					iterator = treeFiles.iterator();

					while(iterator.hasNext()) {
						entry1 = (LogFileEntry)iterator.next();
						if (fileToSelect.equals(entry1.getPath())) {
							selectedFiles.add(entry1);
							break;
						}
					}
				}
			}
		} else {
			// All requested paths are present, so exactly those entries are added.
			List matchingFiles = new ArrayList();
			Iterator fileIterator = files.iterator();

			while(fileIterator.hasNext()) {
				LogFileEntry entry = (LogFileEntry)fileIterator.next();
				if (filesToSelect.contains(entry.getPath())) {
					matchingFiles.add(entry);
				}
			}

			selectedFiles.addAll(matchingFiles);
		}

		LOG.debug("  ... files to select: " + selectedFiles);
		// The search bar stats are refreshed only when a search bar has been set.
		this.view.setSelection(selectedFiles, showAllFiles);
		if (this.searchBar != null) {
			this.searchBar.updateStats(this.viewState.hiddenStats, this.viewState.totalCount);
		}

	}

	final RepoPath getDefaultFilter() {
		DirectoryEntry directory = this.directoryTree.getSelectedDirectory();
		return directory != null ? directory.getPath() : RepoPath.ROOT;
	}

	/**
	 * The split turns vertical when the pane is taller than wide and horizontal otherwise, using
	 * per-orientation config weights that default to 200 and 400; for example, 300x500 while
	 * horizontal switches to vertical.
	 */
	final void updateSashWeights() {
		Point size = this.splitPane.getSize();
		int[] weights = this.splitPane.getSashWeights();
		int treeWeight = weights[0];
		int tableWeight = weights[1];
		int oldOrientation = this.splitPane.getOrientation();
		// A null sole control means both tree and table are shown.
		boolean oldShowDirectories = this.splitPane.getSoleControl() == null;
		int newOrientation;
		int newTreeWeight;
		int newTableWeight;
		if (size.x < size.y && oldOrientation == SWT.HORIZONTAL) {
			newOrientation = SWT.VERTICAL;
			newTreeWeight = this.config.getInt("git.log.files.treeSashWeightVertical", 200);
			newTableWeight = this.config.getInt("git.log.files.tableSashWeightVertical", 400);
		} else if (size.x >= size.y && oldOrientation == SWT.VERTICAL) {
			newOrientation = SWT.HORIZONTAL;
			newTreeWeight = this.config.getInt("git.log.files.treeSashWeightHorizontal", 200);
			newTableWeight = this.config.getInt("git.log.files.tableSashWeightHorizontal", 400);
		} else if (oldOrientation == SWT.VERTICAL) {
			newOrientation = oldOrientation;
			newTreeWeight = this.config.getInt("git.log.files.treeSashWeightVertical", 200);
			newTableWeight = this.config.getInt("git.log.files.tableSashWeightVertical", 400);
		} else {
			Checks.check(oldOrientation == SWT.HORIZONTAL);
			newOrientation = oldOrientation;
			newTreeWeight = this.config.getInt("git.log.files.treeSashWeightHorizontal", 200);
			newTableWeight = this.config.getInt("git.log.files.tableSashWeightHorizontal", 400);
		}

		if (newOrientation != oldOrientation) {
			this.splitPane.setOrientation(newOrientation);
		}

		if (newTreeWeight != treeWeight || newTableWeight != tableWeight) {
			this.splitPane.setSashWeights(new int[]{newTreeWeight, newTableWeight});
		}

		if (this.showDirectories != oldShowDirectories) {
			boolean wasDirty = this.directoryTree.hasSelectionFocus();
			this.splitPane.setSoleControl(this.showDirectories ? null : this.view.getControl());
			// When the tree is hidden while it had selection focus, the table is told to apply the
			// directory selection.
			if (!this.showDirectories && wasDirty) {
				this.view.applyDirectorySelection();
			}

			this.directoryTree.getControl().setVisible(this.showDirectories);
			this.splitPane.layout(false);
		}

	}

	/**
	 * The tree is touched only when its enabled state disagrees with lazyLoad; for example,
	 * lazyLoad true with the tree enabled disables it.
	 */
	private void updateFilterState() {
		if (this.lazyLoad == this.directoryTree.isEnabled()) {
			this.directoryTree.setEnabled(!this.lazyLoad);
		}

		this.view.setEnabled(!this.lazyLoad);
	}

	/**
	 * Stops completely at the first entry that is not a commit file, so no entries after it are
	 * visited.
	 */
	private void forEachMatchingFile(List files, Consumer callback) {
		StatusFilter filter = LogPreferences.getStatusFilter();
		Iterator iterator = files.iterator();

		while(iterator.hasNext()) {
			LogFileEntry entry = (LogFileEntry)iterator.next();
			if (!(entry instanceof CommitFileEntry)) {
				return;
			}

			CommitFileEntry file = (CommitFileEntry)entry;
			if (filter.doesMatch(file.getStatus(), file.getStageStatus(), file.getWorkingTreeStatus())) {
				callback.accept(file);
			}
		}

	}

	/**
	 * Paths come out in iteration order; callers either compare the lists as they are or wrap them
	 * in sets.
	 */
	private static List collectNames(Collection entries) {
		List names = new ArrayList();
		Iterator iterator = entries.iterator();

		while(iterator.hasNext()) {
			PathEntry nameProvider = (PathEntry)iterator.next();
			names.add(nameProvider.getPath());
		}

		return names;
	}
}
