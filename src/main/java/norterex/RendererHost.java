/*
 * Holds a display scale equal to horizontal DPI divided by 96, never below 1; 144 DPI gives 1 and
 * 192 DPI gives 2.
 */
package norterex;

import org.eclipse.swt.widgets.Display;

final class RendererHost {
	final int scale;

	RendererHost(Display display) {
		this.scale = Math.max(1, display.getDPI().x / 96);
	}
}
