/*
 * Assigns a ContractPresenter to a ContractsFragment's presenter field from outside the fragment,
 * with no null check on either argument.
 */
package com.velnevia.mlgb.mvp.view.fragment.contract;

import app.presenter.ContractPresenter;

public final class ContractsFragmentBinder {
   public static final void bindPresenter(ContractsFragment fragment, ContractPresenter presenter) {
      fragment.presenter = presenter;
   }
}
