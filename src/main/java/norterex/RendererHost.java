package norterex;

import org.eclipse.swt.widgets.Display;

/** The scale of drawn sizes: 1 at 96 DPI, 2 at 192. */
final class RendererHost {
	final int scale;

	RendererHost(Display display) {
		this.scale = Math.max(1, display.getDPI().x / 96);
	}
}
