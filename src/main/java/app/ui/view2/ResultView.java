/*
 * A single callback that passes a message together with whether the operation succeeded.
 */
package app.ui.view2;

public interface ResultView {
    void showResult(String message, boolean success);
}
