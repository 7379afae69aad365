/*
 * Adds one menu item per MenuActions value to a given menu. OPEN_WITH becomes a cascade whose
 * empty submenu is stored in submenu for the caller to fill; every other action becomes a push
 * item that calls the handler's run.
 */
package norterex;

import com.syntevo.norterex.MenuActions;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;

final class MenuContributions {
	final Menu menu;
	final FileOpenActions handler;
	Menu submenu;

	MenuContributions(Menu menu, FileOpenActions handler) {
		this.menu = menu;
		this.handler = handler;
	}

	boolean add(MenuActions action) {
		// An item is enabled only when a handler exists and reports canRun; the same flag is
		// returned so callers can tell whether anything is usable.
		boolean enabled = this.handler != null && this.handler.canRun(action);
		MenuItem item = new MenuItem(this.menu, action == MenuActions.OPEN_WITH ? SWT.CASCADE : SWT.PUSH);
		item.setText(action.label);
		item.setEnabled(enabled);
		if (action == MenuActions.OPEN_WITH) {
			this.submenu = new Menu(item);
			item.setMenu(this.submenu);
		} else {
			item.addListener(SWT.Selection, event -> this.handler.run(action));
		}
		return enabled;
	}

	void addSeparator() {
		new MenuItem(this.menu, SWT.SEPARATOR);
	}
}
