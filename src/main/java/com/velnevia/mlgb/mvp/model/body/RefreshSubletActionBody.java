/*
 * Wraps one non-null sublet_id as a request body. equals, hashCode and toString depend on that id
 * alone, so two bodies for the same id are equal.
 */
package com.velnevia.mlgb.mvp.model.body;

import kotlin.jvm.internal.Intrinsics;

public final class RefreshSubletActionBody {
  private final String sublet_id;

  public RefreshSubletActionBody(String sublet_id) {
    super();
    // Construction fails on a null id, so every instance built through this constructor carries a
    // non-null id.
    Intrinsics.checkParameterIsNotNull(sublet_id, "sublet_id");
    this.sublet_id = sublet_id;
  }

  public String toString() {
    return "RefreshSubletActionBody(sublet_id=" + this.sublet_id + ")";
  }

  public int hashCode() {
    String value = this.sublet_id;
    return value != null ? value.hashCode() : 0;
  }

  public boolean equals(Object other) {
    if (this != other) {
      if (other instanceof RefreshSubletActionBody) {
        RefreshSubletActionBody body = (RefreshSubletActionBody)other;
        if (Intrinsics.areEqual(this.sublet_id, body.sublet_id)) {
          return true;
        }
      }

      return false;
    } else {
      return true;
    }
  }


}
