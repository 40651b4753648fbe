/*
 * Dagger factory for the KeywordView; get delegates to the static provideDomain3, which asks the
 * holder for its view on every call instead of caching it.
 */
package app.di;

import app.ui.view2.KeywordView;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Provides the KeywordView held by KeywordViewHolder to Dagger.
 */
public final class KeywordViewProvider implements Factory<KeywordView> {
    private final KeywordViewHolder viewHolder;

    public KeywordViewProvider(KeywordViewHolder viewHolder) {
        this.viewHolder = viewHolder;
    }

    /**
     * Usable without a factory instance; a null view from the holder throws Dagger's
     * NullPointerException rather than leaking out.
     */
    public static KeywordView provideDomain3(KeywordViewHolder viewHolder30) {
        KeywordView keywordView = viewHolder30.getView();
        Preconditions.checkNotNull(keywordView, "Cannot return null from a non-@Nullable @Provides method");
        return keywordView;
    }

    @Override
    public KeywordView get() {
        return provideDomain3(viewHolder);
    }
}
