/*
 * Injects the given PublishSlipPresenter into the publish slip paper activity's presenter field by
 * plain assignment.
 */
package com.velnevia.mlgb.mvp.view.activity;

import app.presenter.PublishSlipPresenter;

public final class PublishSlipPaperActivityBinder {
  public static void bindPublishSlipPaperField(PublishSlipPaperActivity target,
      PublishSlipPresenter object) {
    target.presenter = object;
  }
}
