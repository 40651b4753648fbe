/*
 * Declares the single method that injects dependencies into a ScripsFragment.
 */
package app.di.component;

import app.chat.ui.ScripsFragment;

public interface ContractPresenterInjector {
    void inject(ScripsFragment fragment);
}
