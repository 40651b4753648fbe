/*
 * A single hook that asks the implementer to reload its data.
 */
package app.ui.view2;

public interface Refreshable {
    void refreshData();
}
