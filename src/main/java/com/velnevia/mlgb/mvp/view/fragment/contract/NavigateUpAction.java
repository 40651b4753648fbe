/*
 * Wraps NavController.navigateUp as a no-argument Kotlin function so it can be given as the title
 * bar's back click listener; the controller is fixed at construction and invoke returns Unit.
 */
package com.velnevia.mlgb.mvp.view.fragment.contract;

import androidx.navigation.NavController;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class NavigateUpAction extends Lambda<Unit> implements Function0<Unit> {
  final NavController navController;

  NavigateUpAction(NavController navController) {
    super(0);
    this.navController = navController;
  }

  @Override
  public Unit invoke() {
    this.navController.navigateUp();
    return Unit.INSTANCE;
  }
}
