/*
 * Immutable pair of a pay-method code and an end-date string, compared and hashed by both fields.
 * EndDate must be non-null.
 */
package com.velnevia.mlgb.mvp.model.body;

import kotlin.jvm.internal.Intrinsics;

public final class PayMethodBody {
    /**
     * Only EndDate is checked. PayMethod is a primitive int with no range check.
     */
    public PayMethodBody(int PayMethod, String EndDate) {
        Intrinsics.checkParameterIsNotNull(EndDate, "EndDate");
        this.PayMethod = PayMethod;
        this.EndDate = EndDate;
    }

    private final int PayMethod;
    private final String EndDate;

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (other instanceof PayMethodBody) {
            PayMethodBody that = (PayMethodBody) other;
            return this.PayMethod == that.PayMethod &&
                    Intrinsics.areEqual(this.EndDate, that.EndDate);
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Example: PayMethod 2 with EndDate "a" (hash 97) gives 31*2 + 97 = 159.
        int hash = 0;
        hash = 31 * hash + PayMethod;
        hash = 31 * hash + (EndDate != null ? EndDate.hashCode() : 0);
        return hash;
    }

    @Override
    public String toString() {
        return "PayMethodBody(PayMethod=" + PayMethod + ", EndDate=" + EndDate + ")";
    }

}
