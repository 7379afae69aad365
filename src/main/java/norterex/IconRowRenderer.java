package norterex;

import org.eclipse.swt.graphics.GC;
import org.jetbrains.annotations.NotNull;

class IconRowRenderer implements CellRenderer {
	final RendererHost scaler;

	final int height;
	final CellRenderer content;
	final boolean showIcon;
	final int leftOffset;
	final boolean iconActive;

	IconRowRenderer(RendererHost host, int height, CellRenderer content, boolean showIcon, int leftOffset, boolean iconActive) {
		scaler = host;
		this.height = height;
		this.content = content;
		this.showIcon = showIcon;
		this.leftOffset = leftOffset;
		this.iconActive = iconActive;
	}

	@Override
	public void draw(int x, int y, int height0, @NotNull GC gc) {
		int y0;
		CellRenderer contentRenderer;

		// center the content vertically within the available height
		y0 = y + (height0 - height) / 2;
		contentRenderer = content;

		// Content is drawn at its own height, not height0. Only its top edge is moved, by the
		// centering offset.
		contentRenderer.draw(x, y0, contentRenderer.getHeight(), gc);

		if (showIcon) {
			boolean iconSelected;

			iconSelected = iconActive;
			// The icon starts 2 scaled pixels past leftOffset and is 16 scaled pixels in size.
			// getWidth reserves 18 for it. At scale 2 it starts at x+leftOffset+4 with size 32.
			CheckboxPainter.paint(x + leftOffset + 2 * scaler.scale, y0, 16 * scaler.scale, iconSelected, true, gc);
		}
	}

	@Override
	public int getHeight() {
		return height;
	}

	@Override
	public int getWidth() {
		return content.getWidth() + (showIcon ? 18 * scaler.scale : 0);
	}
}
