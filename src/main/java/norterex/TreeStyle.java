/*
 * Tree style bits; DEFAULT means single selection with a border.
 */
package norterex;

import org.eclipse.swt.SWT;

enum TreeStyle {
	DEFAULT(SWT.SINGLE | SWT.BORDER);

	final int style;

	TreeStyle(int style) {
		this.style = style;
	}
}
