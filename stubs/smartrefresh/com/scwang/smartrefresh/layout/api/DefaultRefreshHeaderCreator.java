/*
 * Stand-in for SmartRefreshLayout 1.x's DefaultRefreshHeaderCreator; not the library's code.
 * Makes the header of every layout whose XML gives none.
 */
package com.scwang.smartrefresh.layout.api;

import android.content.Context;

public interface DefaultRefreshHeaderCreator {
    RefreshHeader createRefreshHeader(Context context, RefreshLayout layout);
}
