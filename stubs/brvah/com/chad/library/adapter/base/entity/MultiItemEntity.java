/*
 * Stand-in for BaseRecyclerViewAdapterHelper 2.x's MultiItemEntity; not the library's code.
 * An item that tells BaseMultiItemQuickAdapter which of its layouts to use.
 */
package com.chad.library.adapter.base.entity;

public interface MultiItemEntity {
    int getItemType();
}
