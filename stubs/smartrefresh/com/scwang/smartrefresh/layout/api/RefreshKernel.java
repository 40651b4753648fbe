/*
 * Stand-in for SmartRefreshLayout 1.x's RefreshKernel (com.scwang.smartrefresh.layout.api); not the
 * library's code. Only named as a parameter type by the app's header.
 */
package com.scwang.smartrefresh.layout.api;

public interface RefreshKernel {
}
