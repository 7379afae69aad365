package norterex;

import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Display;

/** Placeholder: the icon art is missing, so the icons are blank 16x16 images. */
final class ViewIcons {
	static Image getFilesIcon() {
		return new Image(Display.getCurrent(), 16, 16);
	}
}
