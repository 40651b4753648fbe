/*
 * Describes a report on a resource: the resource type and id, a report type, an optional free-text
 * reason and a source tag. Every field accepts null, and report_type is the only field that can
 * change after construction, through its setter. The masked constructor fills defaults for the
 * last two arguments and then delegates to the plain constructor.
 */
package com.velnevia.mlgb.mvp.model.body;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class ReportBody {
  private final Integer resource_type;
  private final String resource_id;
  private Integer report_type;
  private final String custom_reason;
  private final String source;

  public ReportBody(Integer resource_type, String resource_id, Integer report_type, String custom_reason,
      String source) {

    this.resource_type = resource_type;
    this.resource_id = resource_id;
    this.report_type = report_type;
    this.custom_reason = custom_reason;
    this.source = source;

  }

  // Each bit set in mask replaces the matching argument with its default value.
  public ReportBody(Integer resource_type, String resource_id, Integer report_type, String custom_reason,
      String source, int mask, DefaultConstructorMarker marker) {
    // Only bits 8 and 0x10 are read: bit 8 sets custom_reason to null and bit 0x10 replaces source
    // with "android". The first three arguments always pass through unchanged. For example, mask
    // 0x18 yields a null custom_reason and the source "android".
    this(resource_type, resource_id, report_type, (mask & 8) != 0 ? null : custom_reason,
        (mask & 0x10) != 0 ? "android" : source);
  }

  public final void setReport_type(Integer report_type) {
    this.report_type = report_type;
  }

  public String toString() {
    return "ReportBody(resource_type=" + this.resource_type + ", resource_id=" + this.resource_id
        + ", report_type=" + this.report_type + ", custom_reason=" + this.custom_reason
        + ", source=" + this.source + ")";
  }

  /**
   * Starts from resource_type's hash and folds in the other four fields with the multiply-by-31
   * step; each null field contributes 0.
   */
  public int hashCode() {
    int result;
    int typeHash = this.resource_type != null ? this.resource_type.hashCode() : 0;
    result = typeHash * 31 + (this.resource_id != null ? this.resource_id.hashCode() : 0);
    result = result * 31 + (this.report_type != null ? this.report_type.hashCode() : 0);
    result = result * 31 + (this.custom_reason != null ? this.custom_reason.hashCode() : 0);
    result = result * 31 + (this.source != null ? this.source.hashCode() : 0);
    return result;
  }

  public boolean equals(Object other) {
    if (this != other) {
      if (other instanceof ReportBody) {
        ReportBody body = (ReportBody)other;
        if (Intrinsics.areEqual(this.resource_type, body.resource_type) && Intrinsics.areEqual(this.resource_id, body.resource_id) && Intrinsics.areEqual(this.report_type, body.report_type) && Intrinsics.areEqual(this.custom_reason, body.custom_reason) && Intrinsics.areEqual(this.source, body.source)) {
          return true;
        }
      }

      return false;
    } else {
      return true;
    }
  }
}
