/*
 * Declares the single method that injects dependencies into a ContractsFragment.
 */
package app.di.component;

import com.velnevia.mlgb.mvp.view.fragment.contract.ContractsFragment;

public interface ContractsFragmentInjector {
    void inject(ContractsFragment fragment);
}
