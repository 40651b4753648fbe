/*
 * Marker interface with no methods, usable only as a type tag.
 */
package app.ui.view2;

public interface FilterView {
}
