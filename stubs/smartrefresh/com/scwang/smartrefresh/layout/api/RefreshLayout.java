/*
 * Stand-in for SmartRefreshLayout 1.x's RefreshLayout interface (com.scwang.smartrefresh.layout.api);
 * not the library's code. What headers, listeners and initializers see of the layout.
 */
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {
    RefreshLayout setEnableLoadMore(boolean enabled);

    /** Whether the content moves down with the header while it is pulled (or floats under it). */
    RefreshLayout setEnableHeaderTranslationContent(boolean enabled);
}
