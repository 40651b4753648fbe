/*
 * Pairs an optional room id with an optional recipient user id for a chat request. Both fields are
 * fixed at construction and may be null.
 */
package com.velnevia.mlgb.mvp.model.body;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class RoomChatBody {
  private final String room_id;
  private final String to_user_id;

  public RoomChatBody() {
    // Mask 3 sets both bits, so this produces a body whose room_id and to_user_id are both null.
    this((String) null, (String) null, 3, (DefaultConstructorMarker) null);
  }

  public RoomChatBody(String room_id, String to_user_id) {
    super();
    this.room_id = room_id;
    this.to_user_id = to_user_id;
  }

  // Each bit set in mask replaces the matching argument with its default value.
  public RoomChatBody(String room_id, String to_user_id, int mask, DefaultConstructorMarker marker) {
    this((mask & 1) != 0 ? null : room_id, (mask & 2) != 0 ? null : to_user_id);
  }

  public String toString() {
    return "RoomChatBody(room_id=" + this.room_id + ", to_user_id=" + this.to_user_id
        + ")";
  }

  /**
   * A null field contributes 0, so the no-argument body hashes to 0 * 31 + 0 = 0.
   */
  public int hashCode() {
    int result = this.room_id != null ? this.room_id.hashCode() : 0;
    result = result * 31 + (this.to_user_id != null ? this.to_user_id.hashCode() : 0);
    return result;
  }

  public boolean equals(Object other) {
    if (this != other) {
      if (other instanceof RoomChatBody) {
        RoomChatBody body = (RoomChatBody)other;
        if (Intrinsics.areEqual(this.room_id, body.room_id)
            && Intrinsics.areEqual(this.to_user_id, body.to_user_id)) {
          return true;
        }
      }

      return false;
    } else {
      return true;
    }
  }
}
