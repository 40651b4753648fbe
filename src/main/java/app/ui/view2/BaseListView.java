/*
 * Callbacks for a list screen: replace or append items, show an empty state, and end loading or
 * refreshing.
 */
package app.ui.view2;

import java.util.List;

public interface BaseListView<T> {
    void hideLoading();

    void showItems(List<? extends T> items);

    void appendItems(List<? extends T> items);

    void showEmptyView();

    void onRefreshComplete();
}
