/*
 * Interface with no methods; implementing it requires nothing.
 */
package app.ui.view2;

public interface NoOpView {
}
