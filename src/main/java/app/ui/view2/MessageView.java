/*
 * A single callback that shows a message string.
 */
package app.ui.view2;

public interface MessageView {
    void showMessage(String message);
}
