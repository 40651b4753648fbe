package app.di.component;

import app.chat.ui.MeFragment;

/**
 * Declares a single inject operation that receives a MeFragment.
 */
public interface MeFragmentInjector {
    void inject(MeFragment activity);

}
