/*
 * Pages a list of SearchSubwayFragment instances and labels each tab with that fragment's
 * getDisplayName. Because titles come from the pages themselves, a separate title list can't fall
 * out of step with them.
 */
package com.velnevia.mlgb.mvp.view.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import app.chat.ui.SearchSubwayFragment;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;

public final class TitledFragmentListAdapter extends FragmentPagerAdapter {
    /**
     * Stored by reference, so the page count follows the caller's list.
     */
    private ArrayList<SearchSubwayFragment> fragments;

    public TitledFragmentListAdapter(@NotNull FragmentManager fm, @NotNull ArrayList<SearchSubwayFragment> fragments) {
        super(fm);
        Intrinsics.checkParameterIsNotNull(fm, "fm");
        Intrinsics.checkParameterIsNotNull(fragments, "fragments");
        this.fragments = fragments;
    }

    @Override
    public int getCount() {
        return this.fragments.size();
    }

    @NotNull
    @Override
    public CharSequence getPageTitle(int position) {
        // Each call asks the fragment at this position for its name; nothing is cached.
        return ((SearchSubwayFragment) this.fragments.get(position)).getDisplayName();
    }

    @NotNull
    @Override
    public Fragment getItem(int position) {
        Object obj = this.fragments.get(position);
        // A null entry at this position makes this check throw before the pager receives it.
        Intrinsics.checkExpressionValueIsNotNull(obj, "fragments[position]");
        return (Fragment) obj;
    }
}
