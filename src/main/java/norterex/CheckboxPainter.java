/*
 * Draws a checkbox frame, and a tick when selected, into a GC; the foreground is restored
 * afterwards and the line width is reset to 0.
 */
package norterex;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.GC;

final class CheckboxPainter {
	static void paint(int x, int y, int size, boolean selected, boolean enabled, GC gc) {
		Color foreground = gc.getForeground();
		gc.setForeground(gc.getDevice().getSystemColor(enabled ? SWT.COLOR_BLACK : SWT.COLOR_GRAY));
		gc.drawRectangle(x + 1, y + 1, size - 3, size - 3);
		if (selected) {
			// The tick is laid out in eighths of size: size 16 gives unit 2 and points (4,8),
			// (7,12) and (12,4) relative to x,y.
			int unit = size / 8;
			gc.setLineWidth(Math.max(1, unit));
			gc.drawPolyline(new int[]{x + 2 * unit, y + 4 * unit, x + 3 * unit + unit / 2, y + 6 * unit, x + 6 * unit, y + 2 * unit});
			gc.setLineWidth(0);
		}
		gc.setForeground(foreground);
	}
}
