/*
 * Opens a window onto a git repository. The window runs git log for at most 100 commits and fills
 * a read-only chooser with "Working Tree" followed by one item per commit. It then builds a
 * LogFilesController into the content composite. LogWindow implements many small interfaces and
 * passes itself to the controller in each of those roles. A chooser selection calls reload, which
 * reads the chosen anchor's files on a background thread and hands them to the controller back on
 * the UI thread. Commit i sits at chooser index i + 1, because index 0 is the working tree.
 */
package norterex;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.jetbrains.annotations.NotNull;

public final class LogWindow implements LogViewHandler, SessionInfo, ParentWindow, LogContext, FilesRefresher, UiContext, LogFilters, CommandContext, ViewLayout, TaskExecutor, ShellProvider, ParentContext, ContentPane, ToolbarSupport, WidgetOwner, LogSelection, ViewContainer {
	final File repository;
	final SettingsStore config;
	final ActionExecutor executor;
	final Shell shell;
	final Combo chooser;
	private final Composite content;
	final List<CommitInfo> commits = new ArrayList<>();
	final LogFilesController controller;
	private int requests;

	/**
	 * Must run on the display's thread because it creates widgets; the controller is wired up only
	 * after the chooser and content composite exist.
	 */
	LogWindow(Display display, File repository, SettingsStore config) {
		this.repository = repository;
		this.config = config;
		// LogPreferences reads settings from a static field, so each new window points it at its
		// own store and the most recently built window wins.
		LogPreferences.config = config;
		this.executor = new ActionExecutor(repository);
		this.shell = new Shell(display);
		this.shell.setText(repository.getName());
		this.shell.setLayout(new GridLayout());
		this.chooser = new Combo(this.shell, SWT.READ_ONLY);
		this.chooser.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
		this.chooser.add("Working Tree");
		try {
			// Each output line holds the full hash, a tab and the subject; lines without a tab are
			// skipped.
			for (String line : this.executor.run("log", "-n", "100", "--format=%H%x09%s").split("\n")) {
				// Limit 2 keeps any further tabs inside the subject.
				String[] fields = line.split("\t", 2);
				if (fields.length == 2) {
					this.commits.add(new CommitInfo(fields[0], fields[1]));
					// The chooser shows the first 8 hash characters and the subject, appended in
					// the same order as commits so the indexes stay aligned.
					this.chooser.add(fields[0].substring(0, 8) + " " + fields[1]);
				}
			}
		} catch (IOException e) {
			// no commits yet
		}
		this.content = new Composite(this.shell, SWT.NONE);
		this.content.setLayout(new FillLayout());
		this.content.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
		this.controller = new LogFilesController(new LogFilesSessionStore(), this, true, this, () -> false, this, this);
		this.controller.createTreeView(this, this);
		this.controller.initLayout(this);
		this.controller.attach(this, this, this, this.executor, this, this, this, this);
		this.controller.setRefresher(this);
		this.chooser.addListener(SWT.Selection, event -> this.controller.reload());
		// select sends no Selection event, so the first load is started by the explicit reload
		// below.
		this.chooser.select(0);
		this.shell.setSize(1000, 600);
		this.controller.reload();
	}

	/**
	 * Opens the folder named by the first argument, or the current folder, with settings in
	 * .norterex.properties in the user's home, then runs the SWT event loop until the shell is
	 * disposed.
	 */
	public static void main(String[] args) {
		Display display = new Display();
		LogWindow window = new LogWindow(display, new File(args.length > 0 ? args[0] : ".").getAbsoluteFile(), new SettingsStore(new File(System.getProperty("user.home"), ".norterex.properties")));
		window.shell.open();
		while (!window.shell.isDisposed()) {
			if (!display.readAndDispatch()) {
				display.sleep();
			}
		}
		display.dispose();
	}

	/**
	 * Serves both the chooser listener and the refresher set on the controller; every call starts
	 * its own loader thread, so overlapping calls can finish in any order.
	 */
	@Override
	public void reload() {
		int index = this.chooser.getSelectionIndex();
		// Index 0 gives the working tree; index 3 gives CommitAnchor(commits.get(2)), the third
		// commit listed.
		LogAnchor anchor = index > 0 ? new CommitAnchor(this.commits.get(index - 1)) : LogAnchor.WORKING_TREE;
		// If calls 1 and 2 overlap and call 1 finishes last, its result is dropped because
		// requests is already 2.
		int request = ++this.requests;
		// Lazy-load mode is switched on before the background read starts.
		this.controller.setLazyLoad(true);
		Display display = this.shell.getDisplay();
		new Thread(() -> {
			// Git is read off the UI thread; asyncExec hands the result back because SWT widgets
			// may only be touched on the display's thread.
			List files = LogFile.read(this.executor, anchor);
			// The disposed check covers a window that was closed while git was still running.
			display.asyncExec(() -> {
				// only the last request is shown
				if (request == this.requests && !this.shell.isDisposed()) {
					this.controller.setFiles(new LogFilesState(anchor, files, this.repository.getName()), anchor, null, null);
				}
			});
		}).start();
	}

	@Override
	@NotNull
	public SettingsStore getConfig() {
		return this.config;
	}

	@Override
	@NotNull
	public File getRepository() {
		return this.repository;
	}

	@Override
	@NotNull
	public Shell getWindow() {
		return this.shell;
	}

	@Override
	@NotNull
	public WidgetOwner getWidgetOwner() {
		// The window is its own widget owner.
		return this;
	}

	@Override
	@NotNull
	public Composite getComposite() {
		return this.content;
	}
}
