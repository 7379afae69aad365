/*
 * Builds the widget tree of the files view inside the container and hands each part to the
 * controller: a toolbar host, then a horizontal split with the directory tree first and a files
 * panel holding the filter bar above the file table. The constructor fills the controller's fields
 * as a side effect, so the controller can use them only after it returns. Focus entering either
 * view and resizing the split both notify the controller.
 */
package norterex;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;

final class LogFilesPane implements ViewComponent {
	final LogFilesController controller;

	LogFilesPane(LogFilesController controller, String id, Image icon, ViewContainer container, ContentPane contentPane) {
		this.controller = controller;
		Composite pane = new Composite(container.getComposite(), SWT.NONE);
		pane.setLayout(layout());
		controller.layoutHost = new ToolbarHost(pane);
		FilesSplitPane splitPane = new FilesSplitPane(pane);
		splitPane.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
		controller.splitPane = splitPane;
		// The tree is created here, once the split exists, because DirectoryTreeView builds its
		// Tree only when create is called.
		controller.directoryTree.create(splitPane);
		FilesPanel panel = new FilesPanel(splitPane, controller);
		panel.setLayout(layout());
		controller.filesPanel = panel;
		Composite bar = new Composite(panel, SWT.NONE);
		bar.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
		// The filter bar is created before the view so that it sits above the view in the panel's
		// one-column grid.
		controller.searchBar = new FilterBarAdapter(this, panel, bar);
		controller.view = new StagingFilesView(controller, panel);
		controller.directoryTree.getControl().addListener(SWT.FocusIn, event -> controller.updateDirtyState());
		controller.view.getControl().addListener(SWT.FocusIn, event -> controller.updateDirtyState());
		splitPane.addListener(SWT.Resize, event -> controller.updateSashWeights());
	}

	/**
	 * One-column grid with no margins, so nested parts sit flush.
	 */
	private static GridLayout layout() {
		GridLayout layout = new GridLayout();
		layout.marginWidth = 0;
		layout.marginHeight = 0;
		return layout;
	}
}
