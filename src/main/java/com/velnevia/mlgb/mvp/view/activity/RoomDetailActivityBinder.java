/*
 * Injects the given RoomDetailPresenter into the room detail activity's presenter field by plain
 * assignment.
 */
package com.velnevia.mlgb.mvp.view.activity;

import app.presenter.RoomDetailPresenter;

public final class RoomDetailActivityBinder {
  public static void bindRoomDetailField(RoomDetailActivity target, RoomDetailPresenter object) {
    target.presenter = object;
  }
}
