/*
 * Runs the file menu actions for the first entry of a menu selection: opening the file in place,
 * in the system handler or in a configured program, showing git diff, blame or log output, and
 * copying its name or paths. When the selection's anchor is a commit, both the file content and
 * the git commands refer to that commit; otherwise they refer to the working tree or the index.
 * Results and errors both appear in a read-only text window.
 */
package norterex;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import com.syntevo.norterex.MenuActions;
import org.eclipse.swt.SWT;
import org.eclipse.swt.dnd.Clipboard;
import org.eclipse.swt.dnd.TextTransfer;
import org.eclipse.swt.dnd.Transfer;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.program.Program;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

/** Runs the menu entries for one selected file or directory at the shown anchor; run() opens it. */
final class FileOpenActions extends UiAction {
	private final MenuSelection selection;
	private final ActionExecutor commands;
	/**
	 * Program names from the git.log.openWith setting, trimmed and with blanks dropped;
	 * ContextMenuBuilder reads them to build the Open With items.
	 */
	final List<String> programs;
	private final Shell window;
	private final RepoPath path;
	/**
	 * The path resolved inside the repository directory; it may not exist on disk, which canRun
	 * checks for the actions that need it.
	 */
	private final File file;
	/**
	 * Commit id when the anchor is a CommitAnchor, otherwise null, which makes the actions use the
	 * working tree or the index.
	 */
	private final String commit;

	private FileOpenActions(MenuSelection selection, ActionExecutor commands, List<String> programs, File repository, Shell window) {
		super(MenuActions.OPEN.label, SWT.PUSH, null, () -> false, () -> true, null);
		this.selection = selection;
		this.commands = commands;
		this.programs = programs;
		this.window = window;
		// Only the first selected entry is used, so the selection must not be empty.
		this.path = selection.entries().get(0).getPath();
		this.file = new File(repository, this.path.path());
		this.commit = selection.anchor() instanceof CommitAnchor anchor ? anchor.getCommit().id() : null;
	}

	static FileOpenActions create(MenuSelection selection, ActionExecutor commands, ParentWindow settings, File repository, Shell window) {
		List<String> programs = new ArrayList<>();
		// A comma-separated setting such as "a, ,b" yields [a, b], and an empty setting yields no
		// programs.
		for (String program : settings.getConfig().getString("git.log.openWith", "").split(",")) {
			if (!program.isBlank()) {
				programs.add(program.trim());
			}
		}
		return new FileOpenActions(selection, commands, programs, repository, window);
	}

	boolean canRun(MenuActions action) {
		return switch (action) {
			// Actions that need the working-tree file are offered only when it exists on disk, and
			// blame is offered only for files, not directories.
			case OPEN_WORKING_TREE_FILE -> this.file.exists();
			case OPEN_WITH -> !this.programs.isEmpty() && this.file.exists();
			case BLAME -> !this.selection.directory();
			default -> true;
		};
	}

	@Override
	void run() {
		this.run(MenuActions.OPEN);
	}

	void run(MenuActions action) {
		try {
			switch (action) {
				case OPEN -> Program.launch(this.writeFile().getPath());
				case OPEN_WORKING_TREE_FILE -> Program.launch(this.file.getPath());
				// For a commit this runs git show --format= <id> -- path, which prints only the
				// diff; otherwise the index source gives git diff --cached and any other source
				// gives the unstaged diff.
				case SHOW_CHANGES -> this.show(action, this.commit != null ? this.git("show", "--format=") : this.selection.source() == FileSource.index ? this.git("diff", "--cached") : this.git("diff"));
				case BLAME -> this.show(action, this.git("blame"));
				case LOG -> this.show(action, this.git("log"));
				case COPY_NAME -> this.copy(this.file.getName());
				case COPY_RELATIVE_PATH -> this.copy(this.path.path());
				case COPY_ABSOLUTE_PATH -> this.copy(this.file.getAbsolutePath());
			}
		} catch (IOException e) {
			// A git failure is shown in the same result window as a result would be, titled with
			// the action.
			this.show(action, e.getMessage());
		}
	}

	void openWith(String program) {
		try {
			// Starts the program directly with the absolute working-tree path as its only argument
			// and does not wait for it to finish.
			new ProcessBuilder(program, this.file.getAbsolutePath()).start();
		} catch (IOException e) {
			this.show(MenuActions.OPEN_WITH, e.getMessage());
		}
	}

	/**
	 * For a commit file, the blob <id>:<path> is written under the temp folder norterex- plus the
	 * first 8 id characters, mirroring the repository path; for example, id abcdef1234 and
	 * src/A.java give <tmp>/norterex-abcdef12/src/A.java, rewritten on each open. Working-tree
	 * files and directories are opened in place.
	 */
	private File writeFile() throws IOException {
		if (this.commit == null || this.selection.directory()) {
			return this.file;
		}
		File target = new File(System.getProperty("java.io.tmpdir"), "norterex-" + this.commit.substring(0, 8) + "/" + this.path.path());
		target.getParentFile().mkdirs();
		Files.write(target.toPath(), this.commands.runBytes("show", this.commit + ":" + this.path.path()));
		return target;
	}

	private String git(String... command) throws IOException {
		List<String> args = new ArrayList<>(List.of(command));
		if (this.commit != null) {
			args.add(this.commit);
		}
		// The path goes after -- so git never reads it as a revision, and the root becomes ".".
		args.addAll(List.of("--", this.path.isRoot() ? "." : this.path.path()));
		return this.commands.run(args.toArray(String[]::new));
	}

	private void copy(String text) {
		// A new clipboard is created and disposed for each copy, and it holds the text as plain
		// text.
		Clipboard clipboard = new Clipboard(this.window.getDisplay());
		clipboard.setContents(new Object[]{text}, new Transfer[]{TextTransfer.getInstance()});
		clipboard.dispose();
	}

	private void show(MenuActions action, String text) {
		// Each call opens a separate resizable 800x500 window owned by the main window; the title
		// shows the file's name for the root and the repository path otherwise.
		Shell shell = new Shell(this.window, SWT.SHELL_TRIM);
		shell.setText(action.label + ": " + (this.path.isRoot() ? this.file.getName() : this.path.path()));
		shell.setLayout(new FillLayout());
		new Text(shell, SWT.MULTI | SWT.READ_ONLY | SWT.H_SCROLL | SWT.V_SCROLL).setText(text);
		shell.setSize(800, 500);
		shell.open();
	}
}
