/*
 * Reports whether a component has been disposed.
 */
package norterex;

interface DisposableComponent {
	boolean isDisposed();
}
