/*
 * Serves a fixed set of fragments to a pager, with each page's title taken from a second list at
 * the same index. Both lists are kept by reference, not copied.
 */
package com.velnevia.mlgb.mvp.view.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

import java.util.List;

public final class FragmentTitleAdapter extends FragmentPagerAdapter {
    private final List<Fragment> fragments;
    private final List<String> titles;

    public FragmentTitleAdapter(@NotNull FragmentManager fm, @NotNull List<? extends Fragment> fragments, @NotNull List<String> titles) {
        super(fm);
        Intrinsics.checkParameterIsNotNull(fm, "fm");
        Intrinsics.checkParameterIsNotNull(fragments, "fragments");
        Intrinsics.checkParameterIsNotNull(titles, "titles");
        // Unchecked cast; the adapter only reads from the list and never adds to it.
        this.fragments = (List<Fragment>) fragments;
        this.titles = titles;
    }

    @Override
    public int getCount() {
        // The count comes from fragments alone, so titles needs at least as many entries, or
        // getPageTitle throws for the extra positions.
        return this.fragments.size();
    }

    @NotNull
    @Override
    public CharSequence getPageTitle(int position) {
        return this.titles.get(position);
    }

    @NotNull
    @Override
    public Fragment getItem(int position) {
        return (Fragment) this.fragments.get(position);
    }
}
