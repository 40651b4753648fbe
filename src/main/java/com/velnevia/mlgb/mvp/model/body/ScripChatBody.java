/*
 * Carries up to three optional values for a chat about a scrip: the scrip id, a nickname and a
 * recipient user id. The shorter constructors fill the missing trailing values with null. equals,
 * hashCode and toString cover all three fields, so bodies built through different constructors
 * compare equal whenever they hold the same values.
 */
package com.velnevia.mlgb.mvp.model.body;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class ScripChatBody {

  private final String scrip_id;

  private final String nickname;
  private final String to_user_id;

  public ScripChatBody() {
    // Mask 7 sets all three bits, so every field ends up null.
    this((String) null, (String) null, (String) null, 7, (DefaultConstructorMarker) null);
  }

  /**
   * Same as passing null for both nickname and to_user_id.
   */
  public ScripChatBody(String scrip_id) {
    this(scrip_id, null, null);
  }

  public ScripChatBody(String scrip_id, String nickname) {
    this(scrip_id, nickname, null);
  }

  public ScripChatBody(String scrip_id, String nickname, String to_user_id) {
    super();
    this.scrip_id = scrip_id;
    this.nickname = nickname;
    this.to_user_id = to_user_id;
  }

  // Each bit set in mask replaces the matching argument with its default value.
  public ScripChatBody(String scrip_id, String nickname, String to_user_id, int mask,
                       DefaultConstructorMarker marker) {
    // Bits 1, 2 and 4 map in order to scrip_id, nickname and to_user_id. For example, mask 2 keeps
    // the given scrip_id and to_user_id and sets only nickname to null.
    this((mask & 1) != 0 ? null : scrip_id, (mask & 2) != 0 ? null : nickname, (mask & 4) != 0 ? null : to_user_id);
  }


  public String toString() {
    return "ScripChatBody(scrip_id=" + this.scrip_id + ", nickname=" + this.nickname + ", to_user_id=" + this.to_user_id
        + ")";
  }

  /**
   * With all three fields null, the fold gives 0 * 31 + 0 twice, so the no-argument body hashes to
   * 0.
   */
  public int hashCode() {
    int result = this.scrip_id != null ? this.scrip_id.hashCode() : 0;
    result = result * 31 + (this.nickname != null ? this.nickname.hashCode() : 0);
    result = result * 31 + (this.to_user_id != null ? this.to_user_id.hashCode() : 0);
    return result;
  }

  public boolean equals(Object other) {
    if (this != other) {
      if (other instanceof ScripChatBody) {
        ScripChatBody body = (ScripChatBody)other;
        if (Intrinsics.areEqual(this.scrip_id, body.scrip_id)
            && Intrinsics.areEqual(this.nickname, body.nickname)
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
