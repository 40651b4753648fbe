/*
 * An empty interface; implementers need to provide no methods.
 */
package app.ui.view2;

public interface WriteStoryView {
}
