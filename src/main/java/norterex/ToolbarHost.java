/*
 * Wraps a flat SWT toolbar and turns UiActions into tool items. fill disposes the current items
 * and lets a ToolbarContent add new ones. addAction binds each action to its item so that
 * UiAction.update can copy checked and enabled state onto it. addMenu collects actions from a
 * consumer into a drop-down button whose menu opens just below it.
 */
package norterex;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.ToolBar;
import org.eclipse.swt.widgets.ToolItem;

final class ToolbarHost {
	private final ToolBar toolbar;

	ToolbarHost(Composite parent) {
		this.toolbar = new ToolBar(parent, SWT.FLAT | SWT.RIGHT);
	}

	Control getControl() {
		return this.toolbar;
	}

	void fill(ToolbarContent content) {
		// Old items are disposed before refilling, so a second fill does not add duplicates;
		// actions still bound to a disposed item then skip their updates.
		for (ToolItem item : this.toolbar.getItems()) {
			item.dispose();
		}
		content.fill(this);
	}

	void addAction(UiAction action) {
		ToolItem item = new ToolItem(this.toolbar, action.style);
		item.setText(action.label);
		item.addListener(SWT.Selection, event -> {
			// a radio item that loses its selection runs nothing
			if (action.style != SWT.RADIO || item.getSelection()) {
				action.run();
			}
			// Updating after every click makes a check item show the action's checked supplier
			// rather than the state SWT toggled.
			action.update();
		});
		action.item = item;
		// The binding is set before the first update, so the new item starts with the action's
		// current state.
		action.update();
	}

	void addSeparator(boolean visible) {
		new ToolItem(this.toolbar, SWT.SEPARATOR);
	}

	void addMenu(Consumer<List<UiAction>> content) {
		List<UiAction> actions = new ArrayList<>();
		content.accept(actions);
		ToolItem item = new ToolItem(this.toolbar, SWT.DROP_DOWN);
		item.setToolTipText("More");
		Menu menu = new Menu(this.toolbar);
		// The menu belongs to the toolbar rather than the item, so it is disposed along with the
		// item explicitly.
		item.addListener(SWT.Dispose, event -> menu.dispose());
		for (UiAction action : actions) {
			MenuItem menuItem = new MenuItem(menu, action.style);
			menuItem.setText(action.label);
			menuItem.addListener(SWT.Selection, event -> action.run());
		}
		item.addListener(SWT.Selection, event -> {
			Rectangle bounds = item.getBounds();
			// The menu opens at the button's lower-left corner, converted from toolbar to display
			// coordinates.
			menu.setLocation(this.toolbar.toDisplay(bounds.x, bounds.y + bounds.height));
			menu.setVisible(true);
		});
	}
}
