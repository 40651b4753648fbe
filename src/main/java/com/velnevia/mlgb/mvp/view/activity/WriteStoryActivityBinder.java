/*
 * Injects the given PostStoryPresenter into the write story activity's presenter field by plain
 * assignment.
 */
package com.velnevia.mlgb.mvp.view.activity;

import app.presenter.PostStoryPresenter;

public final class WriteStoryActivityBinder {
  public static void bindWriteStoryField(WriteStoryActivity target, PostStoryPresenter object) {
    target.presenter = object;
  }
}
