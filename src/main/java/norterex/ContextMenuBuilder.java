/*
 * Base class for context menus that are rebuilt from scratch each time one is requested. install
 * hooks the control, subclasses fill the menu in buildMenu, and createHandler turns the current
 * selection into the object whose actions the menu items call.
 */
package norterex;

import java.util.function.Supplier;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;

abstract class ContextMenuBuilder {
	ContextMenuBuilder(WidgetOwner parentWidget, ToolbarSupport toolbar) {
	}

	protected abstract void buildMenu(MenuContributions menu);

	protected abstract UiAction createHandler(MenuSelection selection);

	/**
	 * Adds one push item per configured program to menu.submenu, and each item launches that
	 * program on the selected file.
	 */
	protected void addOpenWithItems(MenuContributions menu) {
		for (String program : menu.handler.programs) {
			MenuItem item = new MenuItem(menu.submenu, SWT.PUSH);
			item.setText(program);
			item.addListener(SWT.Selection, event -> menu.handler.openWith(program));
		}
	}

	/**
	 * Any previous menu is disposed first, so each MenuDetect builds a fresh menu for the
	 * selection at that moment; createHandler must return a FileOpenActions here.
	 */
	void install(Control control, Supplier<MenuSelection> selection) {
		control.addListener(SWT.MenuDetect, event -> {
			if (control.getMenu() != null) {
				control.getMenu().dispose();
			}
			Menu menu = new Menu(control);
			this.buildMenu(new MenuContributions(menu, (FileOpenActions)this.createHandler(selection.get())));
			control.setMenu(menu);
		});
	}
}
