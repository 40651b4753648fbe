/*
 * A single callback that shows a short toast message.
 */
package app.ui.view2;

public interface ToastView {
    void showToast(String message);
}
