/*
 * Declares the single method that injects dependencies into a ChatListFragment.
 */
package app.di.component;

import app.chat.ui.ChatListFragment;

public interface CollectionPresenterInjector {
    void inject(ChatListFragment fragment);
}
