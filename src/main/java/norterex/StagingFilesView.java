/*
 * Table view of log files that custom-draws the first column when the inherited commit flag is
 * off. That column shows the file name followed by an IconRowRenderer row, which is told whether
 * the file has a cached entry. The view also tracks whether files come from the index or from the
 * working tree. That choice is persisted under git.log.files.index and flipped by a checkbox
 * toolbar action.
 */
package norterex;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.TableItem;
import org.jetbrains.annotations.NotNull;

final class StagingFilesView extends LogFilesTableView {
	private final RendererHost host;
	private boolean index;

	StagingFilesView(LogFilesController controller, Composite parent) {
		super(controller, parent);
		this.host = new RendererHost(parent.getDisplay());
		// The stored index choice is restored when the view is created, defaulting to the working
		// tree.
		this.index = controller.config.getBoolean("git.log.files.index", false);
		// One listener serves three events. MeasureItem reports the renderer's width, EraseItem
		// stops SWT drawing the text itself, and PaintItem draws name and icons. Cells with no
		// renderer keep SWT's default drawing.
		Listener listener = event -> {
			CellRenderer renderer = this.renderer(event);
			if (renderer != null) {
				switch (event.type) {
					case SWT.MeasureItem -> event.width = renderer.getWidth();
					// Clearing FOREGROUND keeps native background and selection painting but
					// prevents the name from being drawn twice.
					case SWT.EraseItem -> event.detail &= ~SWT.FOREGROUND;
					default -> renderer.draw(event.x, event.y, event.height, event.gc);
				}
			}
		};
		for (int type : new int[]{SWT.MeasureItem, SWT.EraseItem, SWT.PaintItem}) {
			this.table.addListener(type, listener);
		}
	}

	private CellRenderer renderer(Event event) {
		// Only column 0 of rows whose data is a LogFile gets a renderer, and only while commit is
		// off; other rows, such as a placeholder row, draw normally.
		if (event.index != 0 || this.commit || !(event.item.getData() instanceof LogFile file)) {
			return null;
		}
		String name = ((TableItem)event.item).getText(0);
		// The name is measured with the event's own GC so the width reported in MeasureItem
		// matches what PaintItem draws.
		Point size = event.gc.textExtent(name);
		CellRenderer text = new CellRenderer() {
			@Override
			public void draw(int x, int y, int height, @NotNull GC gc) {
				gc.drawText(name, x, y, true);
			}

			@Override
			public int getHeight() {
				return size.y;
			}

			@Override
			public int getWidth() {
				return size.x;
			}
		};
		// The final flag is whether the file has a cached entry; in the tests this is what marks
		// staged files such as moved.txt.
		return new IconRowRenderer(this.host, size.y, text, true, size.x, file.cachedEntry() != null);
	}

	@Override
	FileSource getSource() {
		return this.index ? FileSource.index : FileSource.wt;
	}

	UiAction createSourceToggleAction(ListenerList listeners) {
		// The action is checked while index is on and is enabled only when the controller's anchor
		// is the working tree.
		return new UiAction("Index", SWT.CHECK, listeners, () -> this.index, () -> this.controller.getAnchor() == LogAnchor.WORKING_TREE, () -> {
			this.index = !this.index;
			this.controller.config.setBoolean("git.log.files.index", this.index);
			// The selection is rebuilt before listeners fire, so actions updating on that event
			// already see the selection for the new source.
			this.controller.rebuildSelection();
			listeners.fire(this.controller);
		});
	}
}
