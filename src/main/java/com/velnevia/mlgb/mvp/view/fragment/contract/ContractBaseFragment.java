/*
 * Base for contract screens that keeps a single root view for the fragment's whole lifetime.
 * onCreateView inflates through the superclass only the first time and returns that same view
 * afterwards. After each view creation it sets setSkipInit(true), and each view destruction clears
 * the subclass view cache.
 */
package com.velnevia.mlgb.mvp.view.fragment.contract;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.velnevia.mlgb.base.BaseFragment;

public abstract class ContractBaseFragment extends BaseFragment {
  private View rootView;

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    this.setSkipInit(true);
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    this.clearViewCache();
  }

  // Reuses the first inflated root view when the view is recreated
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    if (this.rootView == null) {
      // If the superclass returns null, rootView stays null, so the next call tries to inflate
      // again.
      this.rootView = super.onCreateView(inflater, container, savedInstanceState);
    }

    return this.rootView;
  }

  // Subclasses that cache their views by id empty that cache here
  public void clearViewCache() {
  }

}
