/*
 * Notifies listeners in the order they were added; fire iterates over a copy, so a listener may
 * add others while it runs.
 */
package norterex;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

final class ListenerList {
	private final List<Consumer> listeners = new ArrayList<>();

	void add(Consumer listener) {
		this.listeners.add(listener);
	}

	void fire(Object source) {
		for (Consumer listener : new ArrayList<>(this.listeners)) {
			listener.accept(source);
		}
	}
}
