/*
 * Stand-in for SmartRefreshLayout 1.x's DefaultRefreshInitializer; not the library's code.
 * Sets up every new layout before its own attributes and calls apply.
 */
package com.scwang.smartrefresh.layout.api;

import android.content.Context;

public interface DefaultRefreshInitializer {
    void initialize(Context context, RefreshLayout layout);
}
