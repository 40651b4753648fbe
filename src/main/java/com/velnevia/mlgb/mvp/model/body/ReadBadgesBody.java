/*
 * Wraps a single non-null key string as a request body; equals, hashCode and toString depend on
 * that key alone.
 */
package com.velnevia.mlgb.mvp.model.body;

import kotlin.jvm.internal.Intrinsics;

public final class ReadBadgesBody {
  private final String key;

  public ReadBadgesBody(String key) {
    super();
    // Rejects a null key, so any instance built here hashes its key's string hash rather than
    // falling back to 0.
    Intrinsics.checkParameterIsNotNull(key, "key");
    this.key = key;
  }

  public String toString() {
    return "ReadBadgesBody(key=" + this.key + ")";
  }

  public int hashCode() {
    String value = this.key;
    return value != null ? value.hashCode() : 0;
  }

  public boolean equals(Object other) {
    if (this != other) {
      if (other instanceof ReadBadgesBody) {
        ReadBadgesBody body = (ReadBadgesBody)other;
        if (Intrinsics.areEqual(this.key, body.key)) {
          return true;
        }
      }

      return false;
    } else {
      return true;
    }
  }
}
