/*
 * Draws a row cell by centering a wrapped content renderer vertically and optionally painting a
 * scaled checkbox on top; the reported width adds room for that checkbox when it is shown.
 */
package norterex;

import org.eclipse.swt.graphics.GC;
import org.jetbrains.annotations.NotNull;

class IconRowRenderer implements CellRenderer {
	final RendererHost host;

	final int height;
	final CellRenderer content;
	final boolean showIcon;
	final int leftOffset;
	final boolean iconActive;

	IconRowRenderer(RendererHost host, int height, CellRenderer content, boolean showIcon, int leftOffset, boolean iconActive) {
		this.host = host;
		this.height = height;
		this.content = content;
		this.showIcon = showIcon;
		this.leftOffset = leftOffset;
		this.iconActive = iconActive;
	}

	@Override
	public void draw(int x, int y, int height0, @NotNull GC gc) {
		// center the content vertically within the available height
		int y0 = y + (height0 - height) / 2;

		// The offset comes from this renderer's own height, not the content's: an available 20
		// with a height of 16 gives y0 = y + 2.
		content.draw(x, y0, content.getHeight(), gc);

		if (showIcon) {
			// The box is 16 scaled pixels wide and starts 2 scaled pixels past leftOffset;
			// getWidth reserves 18 scaled pixels for it.
			CheckboxPainter.paint(x + leftOffset + 2 * host.scale, y0, 16 * host.scale, iconActive, true, gc);
		}
	}

	@Override
	public int getHeight() {
		return height;
	}

	@Override
	public int getWidth() {
		return content.getWidth() + (showIcon ? 18 * host.scale : 0);
	}
}
