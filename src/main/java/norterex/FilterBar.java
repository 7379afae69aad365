/*
 * Filter text field with a file-count label beside it in a two-column grid; every edit of the text
 * goes straight to setFilterText.
 */
package norterex;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

abstract class FilterBar {
	final Text text;
	final Label stats;

	FilterBar(FilesPanel parent, Composite bar) {
		bar.setLayout(new GridLayout(2, false));
		this.text = new Text(bar, SWT.SEARCH | SWT.ICON_CANCEL);
		this.text.setMessage("Filter");
		this.text.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
		this.text.addListener(SWT.Modify, event -> this.setFilterText(this.text.getText()));
		this.stats = new Label(bar, SWT.NONE);
	}

	protected abstract int getFileCount();

	protected abstract void setFilterText(String filterText);

	void updateStats(FilterStats hidden, int total) {
		// For example, 3 shown of 10 files with 1 untracked and 2 hidden gives "3 of 10 files, 3
		// hidden"; the hidden part is left out when the total is zero.
		this.stats.setText(this.getFileCount() + " of " + total + " files" + (hidden.total() > 0 ? ", " + hidden.total() + " hidden" : ""));
		this.stats.getParent().layout();
	}
}
