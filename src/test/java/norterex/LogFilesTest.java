/*
 * Drives a real LogWindow over a temporary git repository. Before each test, a shell script builds
 * two commits plus staged, unstaged, renamed, untracked and untracked-folder changes. The window's
 * settings file lives in the per-test temp folder. Helpers imitate the user by selecting widgets
 * and sending SWT events, then pump the event loop until the background reload is done and the
 * display goes quiet. Static fields hold the current window and controller so that helpers and
 * restarts share them.
 */
package norterex;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.nio.file.Files;
import java.util.*;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.dnd.*;
import org.eclipse.swt.graphics.*;
import org.eclipse.swt.widgets.*;
import org.junit.jupiter.api.*;
import org.junit.jupiter.api.io.TempDir;

class LogFilesTest {
	/**
	 * One Display serves every test, and all widget calls happen on the thread that created it.
	 */
	static final Display display = new Display();
	@TempDir
	File dir;
	static File repo;
	static LogWindow window;
	static LogFilesController c;

	@BeforeEach
	void open() throws Exception {
		repo = new File(this.dir, "repo");
		repo.mkdir();
		// Commit "first" adds a.txt, src/b.txt, src/deep/c.txt and lib/l.txt. Commit "second"
		// edits b.txt and renames a.txt to renamed.txt. Then lib/l.txt is changed unstaged, c.txt
		// is staged as c2 and changed again to c3, renamed.txt is moved to moved.txt, new.txt is
		// untracked and tmp is an untracked folder.
		sh("git init -q && git config user.name t && git config user.email t@t && mkdir -p src/deep lib && echo a > a.txt && echo b > src/b.txt"
				+ " && echo c > src/deep/c.txt && echo l > lib/l.txt && git add -A && git commit -qm first && echo b2 > src/b.txt && git mv a.txt renamed.txt"
				+ " && git commit -qam second && echo l2 > lib/l.txt && echo c2 > src/deep/c.txt && git add src && echo c3 > src/deep/c.txt"
				+ " && git mv renamed.txt moved.txt && echo n > new.txt && mkdir tmp && echo x > tmp/x.txt");
		start("");
	}

	@AfterEach
	void close() {
		window.shell.dispose();
	}

	/**
	 * Settings are written only when non-empty, so start("") after close reopens the file left by
	 * earlier set calls; this is how persistence is checked.
	 */
	void start(String settings) throws Exception {
		File file = new File(this.dir, "settings");
		if (!settings.isEmpty()) {
			Files.writeString(file.toPath(), settings);
		}
		window = new LogWindow(display, repo, new SettingsStore(file));
		c = window.controller;
		window.shell.open();
		pump();
	}

	void sh(String script) throws Exception {
		// Runs the script through sh in the repository folder and waits; the exit code is not
		// checked.
		new ProcessBuilder("sh", "-c", script).directory(repo).start().waitFor();
	}

	void pump() {
		// Waits at most 10 s in total. It returns once 100 ms pass with no event dispatched and
		// the table enabled; a disabled table counts as busy because loading disables it.
		for (long idle = System.currentTimeMillis(), end = idle + 10000; System.currentTimeMillis() < end; ) {
			if (display.readAndDispatch() || !table().getEnabled()) {
				idle = System.currentTimeMillis();
			} else if (System.currentTimeMillis() > idle + 100) {
				return;
			}
		}
	}

	void choose(int index) {
		window.chooser.select(index);
		// select alone sends no Selection event, so the listener that starts reload is notified by
		// hand.
		window.chooser.notifyListeners(SWT.Selection, new Event());
		pump();
	}

	List<String> paths() {
		return c.getFileList().stream().map(file -> ((LogFile)file).path().path()).toList();
	}

	LogFile file(String path) {
		// Searches all entries, not only the filtered list, so hidden files can still be found; a
		// missing path throws NoSuchElementException.
		return (LogFile)c.view.getAllEntries().stream().filter(file -> ((LogFile)file).path().path().equals(path)).findFirst().get();
	}

	boolean click(String label) {
		ToolItem item = Arrays.stream(((ToolBar)c.layoutHost.getControl()).getItems()).filter(tool -> label.equals(tool.getText())).findFirst().get();
		// A radio item is always set selected so ToolbarHost runs its action; any other item has
		// its selection flipped as a real click would. The enabled state is returned so tests can
		// assert that an option is disabled.
		item.setSelection((item.getStyle() & SWT.RADIO) != 0 || !item.getSelection());
		item.notifyListeners(SWT.Selection, new Event());
		pump();
		return item.getEnabled();
	}

	Table table() {
		return c.view.table;
	}

	Tree tree() {
		return (Tree)c.directoryTree.getControl();
	}

	TreeItem dir(String path) {
		List<TreeItem> items = new ArrayList<>(List.of(tree().getItems()));
		// The list grows while it is walked, so every nested level is visited breadth-first.
		for (int i = 0; i < items.size(); i++) {
			items.addAll(List.of(items.get(i).getItems()));
		}
		return items.stream().filter(item -> item.getData().equals(new DirectoryEntry(new RepoPath(path)))).findFirst().orElse(null);
	}

	void selectDir(String path) {
		tree().setSelection(dir(path));
		tree().notifyListeners(SWT.Selection, new Event());
		pump();
	}

	MenuItem menu(Control control, String label) {
		// MenuDetect lets the control build its menu before the items are read.
		control.notifyListeners(SWT.MenuDetect, new Event());
		return Arrays.stream(control.getMenu().getItems()).filter(item -> label.equals(item.getText())).findFirst().get();
	}

	String run(Control control, String label) {
		// Earlier child shells are closed first so that only the one opened by this action is
		// read.
		for (Shell shell : window.shell.getShells()) {
			shell.dispose();
		}
		menu(control, label).notifyListeners(SWT.Selection, new Event());
		// A child shell opened by the action is reported as its title plus the text of its first
		// child.
		for (Shell shell : window.shell.getShells()) {
			return shell.getText() + "\n" + ((Text)shell.getChildren()[0]).getText();
		}
		// Actions that open no shell, such as the copy entries, are read back from the clipboard.
		return (String)new Clipboard(display).getContents(TextTransfer.getInstance());
	}

	@Test
	void opensOnTheWorkingTreeAndShowsACommitsFilesReadWithGitWhileTheViewsAreOff() {
		assertEquals(List.of("repo", "Working Tree", 3), List.of(window.shell.getText(), window.chooser.getText(), window.chooser.getItemCount()));
		assertEquals(List.of("lib/l.txt", "moved.txt", "src/deep/c.txt", "new.txt", "tmp"), paths());
		assertEquals(List.of(LogFileType.TRIVIAL_DIRECTORY, "renamed.txt"), List.of(file("tmp").type(), file("moved.txt").originalFile().cachedEntry().path().path()));
		click("Tree");
		window.chooser.select(1);
		window.chooser.notifyListeners(SWT.Selection, new Event());
		// Right after choosing, before pumping, the table is disabled while the files load.
		assertFalse(table().getEnabled());
		pump();
		// In tree mode on commit "second", the rename shows R and src/b.txt shows M with its
		// folder src.
		assertEquals(List.of("src", "M", "R"), List.of(table().getItem(1).getText(1), table().getItem(1).getText(2), table().getItem(0).getText(2)));
		assertNotNull(dir("src"));
		assertNull(dir("lib"));
		assertEquals("a.txt", file("renamed.txt").originalFile().cachedEntry().path().path());
	}

	@Test
	void drawsACheckboxBesideWorkingTreeNamesTickedWhenStaged() {
		// Order follows paths(): only moved.txt and c.txt have staged changes. A commit anchor
		// draws no boxes.
		assertEquals(List.of(false, true, true, false, false), ticked());
		choose(1);
		assertEquals(List.of(false, false), ticked());
	}

	List<Boolean> ticked() {
		// Flushes painting, copies the table's pixels and samples a 6 by 6 block starting 5 px
		// right of the name and 5 px below its top.
		table().update();
		GC gc = new GC(table());
		Image image = new Image(display, table().getSize().x, table().getSize().y);
		gc.copyArea(image, 0, 0);
		ImageData data = image.getImageData();
		List<Boolean> ticked = new ArrayList<>();
		for (TableItem item : table().getItems()) {
			Point text = gc.textExtent(item.getText());
			Rectangle cell = item.getBounds(0);
			int dark = 0;
			for (int i = 0; i < 36; i++) {
				// Index i maps to column i % 6 and row i / 6; for example, i = 14 samples column
				// 2, row 2 of the block.
				RGB rgb = data.palette.getRGB(data.getPixel(cell.x + text.x + 5 + i % 6, cell.y + (cell.height - text.y) / 2 + 5 + i / 6));
				dark += rgb.red + rgb.green + rgb.blue < 300 ? 1 : 0;
			}
			// More than 3 pixels with red + green + blue below 300 count as a drawn tick.
			ticked.add(dark > 3);
		}
		return ticked;
	}

	@Test
	void aSelectedDirectoryShowsTheFilesBelowIt() {
		// Index 2 is commit "first"; with src selected, the files below it are listed, including
		// those in src/deep.
		choose(2);
		click("Tree");
		selectDir("src");
		assertEquals(List.of("src/b.txt", "src/deep/c.txt"), paths());
		// Toggling Recursive limits the list to files directly in the folder.
		click("Recursive");
		assertEquals(List.of("src/b.txt"), paths());
		// contains checks for a slash boundary, so "sr" does not contain "src/b.txt".
		assertFalse(new RepoPath("sr").contains(new RepoPath("src/b.txt")));
		tree().setFocus();
		pump();
		assertEquals(new RepoPath("src"), c.getCurrentDirectory().path());
		// With the tree focused, the current directory is src and no files count as selected.
		assertEquals(List.of(), c.getSelectedFiles(true));
		click("Flat");
		// Flat mode lists all 4 files of "first" and selects the ones that were under src.
		assertEquals(4, paths().size());
		assertEquals(List.of(file("src/b.txt"), file("src/deep/c.txt")), c.view.getSelectedEntries());
	}

	@Test
	void theSplitFollowsTheShapeWithTheStoredWeights() {
		click("Tree");
		// Weights 300:100 are saved while the shell is wide.
		c.splitPane.setSashWeights(new int[]{300, 100});
		new PreserveSizesAction(c, new ListenerList()).run();
		// A tall shell turns the split vertical; no weights were saved for that orientation and it
		// comes out about 1:2.
		window.shell.setSize(500, 900);
		pump();
		assertEquals(SWT.VERTICAL, c.splitPane.getOrientation());
		assertEquals(2 * c.splitPane.getSashWeights()[0], c.splitPane.getSashWeights()[1], 4);
		window.shell.setSize(900, 500);
		pump();
		// Back in a wide shell, the saved 300:100 comes back as about 3:1.
		assertEquals(c.splitPane.getSashWeights()[0], 3 * c.splitPane.getSashWeights()[1], 4);
	}

	@Test
	void indexMakesTheSelectionAndItsDiffReferToTheIndex() {
		c.selectEntry(file("src/deep/c.txt"));
		FileSelection selection = c.getSelection();
		assertEquals(FileSource.wt, selection.getSource());
		// In the working tree, c.txt's diff shows c3, its unstaged text.
		assertTrue(run(table(), "Show Changes").contains("+c3"));
		click("Index");
		assertEquals(FileSource.index, c.getSelection().getSource());
		// Switching the source builds a new selection object, whose diff shows the staged c2.
		assertNotSame(selection, c.getSelection());
		assertTrue(run(table(), "Show Changes").contains("+c2"));
		choose(1);
		// On a commit anchor the Index option is disabled.
		assertFalse(click("Index"));
	}

	@Test
	void optionsHideEntriesStayAfterARestartAndChangeTheTree() throws Exception {
		// Hiding untracked folders removes tmp, and hiding local changes removes lib/l.txt, whose
		// change is only unstaged.
		click("Untracked Folders");
		assertFalse(paths().contains("tmp"));
		click("Local Changes");
		assertFalse(paths().contains("lib/l.txt"));
		click("Untracked");
		// With untracked files hidden too, 3 of the 5 files are hidden.
		assertEquals("2 of 5 files, 3 hidden", c.searchBar.stats.getText());
		close();
		// The options are read back from the settings file after the restart.
		start("");
		assertEquals(List.of("moved.txt", "src/deep/c.txt"), paths());
		choose(1);
		// Untracked is disabled on a commit anchor.
		assertFalse(click("Untracked"));
		choose(0);
		click("Tree");
		assertNotNull(dir("lib"));
		// Unchanged Folders removes lib, which has no staged change, from the tree.
		click("Unchanged Folders");
		assertNull(dir("lib"));
		choose(2);
		// On commit "first", Collapse folds the src folder.
		click("Collapse");
		assertFalse(dir("src").getExpanded());
	}

	@Test
	void openShowChangesBlameAndLogWorkOnACommitsFile() throws Exception {
		choose(1);
		c.selectEntry(file("src/b.txt"));
		menu(table(), "Open").notifyListeners(SWT.Selection, new Event());
		// Open writes the commit's version of the file under the temp folder in norterex- followed
		// by the first 8 characters of the hash.
		File written = new File(System.getProperty("java.io.tmpdir"), "norterex-" + window.commits.get(0).id().substring(0, 8) + "/src/b.txt");
		assertEquals("b2\n", Files.readString(written.toPath()));
		written.delete();
		// A double click (DefaultSelection) writes the file again after it was deleted.
		table().notifyListeners(SWT.DefaultSelection, new Event());
		assertTrue(written.exists());
		assertTrue(run(table(), "Show Changes").matches("Show Changes: src/b.txt\n(?s).*\\+b2.*"));
		assertTrue(run(table(), "Blame").contains(window.commits.get(0).id().substring(0, 7)));
		assertTrue(run(table(), "Log").contains("second"));
	}

	@Test
	void openWithRunsTheSetProgramsOnTheWorkingTreeFile() throws Exception {
		choose(1);
		c.selectEntry(file("renamed.txt"));
		// renamed.txt from commit "second" is gone from the working tree, so both working-tree
		// entries are disabled.
		assertFalse(menu(table(), "Open Working Tree File").getEnabled() || menu(table(), "Open With").getEnabled());
		close();
		// git.log.openWith names the program listed in the Open With submenu.
		start("git.log.openWith=gzip\n");
		c.selectEntry(file("lib/l.txt"));
		assertTrue(menu(table(), "Open Working Tree File").getEnabled());
		menu(table(), "Open With").getMenu().getItem(0).notifyListeners(SWT.Selection, new Event());
		File zipped = new File(repo, "lib/l.txt.gz");
		// gzip runs asynchronously, so the test polls for the .gz file for at most 500 × 10 ms.
		for (int i = 0; i < 500 && !zipped.exists(); i++) {
			Thread.sleep(10);
		}
		assertTrue(zipped.exists());
	}

	@Test
	void menusCopyNamesAndPathsAndNeedASingleSelection() {
		click("Tree");
		selectDir("src/deep");
		// Blame is disabled for a directory, while the copy entries work on it.
		assertFalse(menu(tree(), "Blame").getEnabled());
		assertEquals("deep", run(tree(), "Copy Name"));
		assertEquals("src/deep", run(tree(), "Copy Relative Path"));
		assertEquals(new File(repo, "src/deep").getAbsolutePath(), run(tree(), "Copy Absolute Path"));
		selectDir("");
		table().selectAll();
		menu(table(), "Open");
		// With several rows selected, every entry is disabled apart from separators, whose text is
		// empty.
		assertTrue(Arrays.stream(table().getMenu().getItems()).allMatch(item -> !item.getEnabled() || item.getText().isEmpty()));
	}

	@Test
	void filterBarFiltersCountsAndGreysHiddenMatches() {
		click("Untracked");
		c.searchBar.text.setText("TXT");
		assertEquals(List.of("lib/l.txt", "moved.txt", "src/deep/c.txt"), paths());
		// With untracked files hidden, new.txt still matches "TXT" and is shown greyed as row 3
		// without counting as a listed path.
		assertEquals(display.getSystemColor(SWT.COLOR_DARK_GRAY), table().getItem(3).getForeground());
		assertEquals("3 of 5 files, 2 hidden", c.searchBar.stats.getText());
		c.searchBar.text.setText("new");
		assertEquals(List.of("new.txt"), paths());
		c.searchBar.text.setText("zzz");
		// When nothing matches, a single placeholder row says so.
		assertEquals("No file matches the filter.", table().getItem(0).getText());
		c.searchBar.text.setText("");
		// Clearing the text removes the filter predicate entirely.
		assertNull(c.filterPredicate);
	}

	@Test
	void aFileSetsViewSettingsComeBackWhileItsNamesMatch() throws Exception {
		// A selection in the working tree is lost once new2.txt changes the file names seen on
		// returning.
		c.selectEntry(file("moved.txt"));
		choose(1);
		sh("echo n > new2.txt");
		choose(0);
		assertEquals(List.of(), c.getSelectedFiles(false));
		click("Tree");
		choose(2);
		selectDir("src");
		c.selectEntry(file("src/b.txt"));
		choose(1);
		choose(2);
		// On commit "first", the src folder and src/b.txt come back after a round trip because the
		// names still match.
		assertEquals(new RepoPath("src"), c.getDefaultFilter());
		assertEquals(List.of(file("src/b.txt")), c.getSelectedFiles(false));
	}

	@Test
	void aGoneWorkingTreeFileHandsTheSelectionToTheNextOne() throws Exception {
		c.selectEntry(file("lib/l.txt"));
		// After checkout, lib/l.txt drops out of the working-tree list.
		sh("git checkout lib/l.txt");
		window.reload();
		pump();
		// The selection moves to the next entry, moved.txt.
		assertEquals(List.of(file("moved.txt")), c.getSelectedFiles(false));
		choose(2);
		c.selectEntry(file("src/b.txt"));
		sh("echo n > new2.txt");
		choose(0);
		// Returning to a working tree that now contains new2.txt restores no selection.
		assertEquals(List.of(), c.getSelectedFiles(false));
	}

	@Test
	void theControllerTellsItsCallersOfTheSelection() throws Exception {
		close();
		start("git.log.hiddenStatuses=UNTRACKED\n");
		List<FileSelection> told = new ArrayList<>();
		c.setSelectionListener(told::add);
		// Setting a selection listener reports the current selection at once.
		assertEquals(1, told.size());
		int[] fired = {0};
		c.addListener(controller -> fired[0]++);
		c.selectEntry(file("moved.txt"));
		assertEquals(1, fired[0]);
		FileSelection selection = c.getSelection();
		// Selecting moved.txt fires the listeners once; its selection is on the working tree with
		// the index as source.
		assertEquals(List.of(LogAnchor.WORKING_TREE, FileSource.index, selection), List.of(selection.getAnchor(), selection.getSource(), told.get(told.size() - 1)));
		c.selectEntry(file("moved.txt"));
		// Selecting the same entry again keeps the same selection object.
		assertSame(selection, c.getSelection());
		FileSelectionInfo info = c.collectFileSelection(window);
		// The collected selection includes moved.txt together with its original path, renamed.txt.
		assertEquals(Set.of(new RepoPath("moved.txt"), new RepoPath("renamed.txt")), info.selectedFiles());
		assertEquals(4, info.allFiles().size());
		assertTrue(info.allFilesShown());
		// Passing null yields the shared EMPTY info.
		assertSame(FileSelectionInfo.EMPTY, c.collectFileSelection(null));
		assertEquals(List.of(file("moved.txt"), 5, SourceIcons.WORKING_TREE), List.of(c.findSelectedEntry(false), c.getFileCount(), c.createIconProvider().get()));
		c.getFilesPanelAction().run();
		assertTrue(c.view.isFocused());
		choose(1);
		assertEquals("second", c.getAnchorDetails().subject());
	}
}
