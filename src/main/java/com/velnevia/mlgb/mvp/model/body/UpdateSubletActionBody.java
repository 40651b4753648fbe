/*
 * Immutable request pairing a sublet id with the status it should move to. The id must be
 * non-null, while the target status is a boxed Integer and may be null; equals and hashCode treat
 * null as a distinct value matched only by another null.
 */
package com.velnevia.mlgb.mvp.model.body;

import kotlin.jvm.internal.Intrinsics;

public final class UpdateSubletActionBody {

    private final String sublet_id;   // 转租id
    private final Integer target_status;   // 目标转租状态

    public UpdateSubletActionBody(String sublet_id, Integer target_status) {
        Intrinsics.checkParameterIsNotNull(sublet_id, "sublet_id");
        this.sublet_id = sublet_id;
        this.target_status = target_status;
    }

    @Override
    public boolean equals(Object o) {
        if (this != o) {
            if (o instanceof UpdateSubletActionBody) {
                UpdateSubletActionBody body = (UpdateSubletActionBody) o;
                if (Intrinsics.areEqual((Object) this.sublet_id, (Object) body.sublet_id) && Intrinsics.areEqual(this.target_status, body.target_status)) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    @Override
    public int hashCode() {
        String subletId = this.sublet_id;
        int result = (subletId != null ? subletId.hashCode() : 0) * 31;
        Integer targetStatus = this.target_status;
        // For example, id "a" (hash 97) with target status 2 gives 97*31 + 2 = 3009; with a null
        // status it gives 3007.
        return result + (targetStatus != null ? targetStatus.hashCode() : 0);
    }

    @Override
    public String toString() {
        return "UpdateSubletActionBody(sublet_id=" + this.sublet_id + ", target_status=" +
                this.target_status + ")";
    }
}
