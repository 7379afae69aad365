/*
 * Draws a cell at a given position and height, and reports its size.
 */
package norterex;

import org.eclipse.swt.graphics.GC;
import org.jetbrains.annotations.NotNull;

interface CellRenderer {
	void draw(int x, int y, int height, @NotNull GC gc);

	int getHeight();

	int getWidth();
}
