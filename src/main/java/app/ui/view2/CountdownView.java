/*
 * Callbacks for a countdown that finishes and for a change between bound and unbound states.
 */
package app.ui.view2;

public interface CountdownView {
    void onCountdownFinished();

    void updateBindState(boolean isBind);
}
