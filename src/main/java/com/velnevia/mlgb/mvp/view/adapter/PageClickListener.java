/*
 * Callback that receives the index of a clicked pager page.
 */
package com.velnevia.mlgb.mvp.view.adapter;

public interface PageClickListener {

    void onPageClick(int position);
}
