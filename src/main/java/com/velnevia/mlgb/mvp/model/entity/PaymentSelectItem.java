/*
 * Immutable payment choice passed between Android components as a Parcelable: a pay method int, an
 * amount, two optional PromoOption values and an optional original amount. writeToParcel and
 * Creator.createFromParcel must use the same field order. Each nullable field is written as a 1 or
 * 0 presence flag, followed by the value only when it is present.
 */
package com.velnevia.mlgb.mvp.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

public final class PaymentSelectItem implements Parcelable {
    /**
     * Raw-typed creator that the platform calls to rebuild instances from a parcel.
     */
    public static final Parcelable.Creator CREATOR =new PaymentSelectItem.Creator();
    private final double Amount;
    private final Double OriginalAmount;
    private final int PayMethod;
    private final PromoOption PromotionId;
    private final PromoOption TenantRightId;



    @Override
    public int describeContents() {
        return 0;
    }

    public final double getAmount() {
        return this.Amount;
    }

    public final Double getOriginalAmount() {
        return this.OriginalAmount;
    }

    public final int getPayMethod() {
        return this.PayMethod;
    }

    public final PromoOption getPromotionId() {
        return this.PromotionId;
    }

    public final PromoOption getTenantRightId() {
        return this.TenantRightId;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {

        // Example: method 3, amount 99.0, no promotion, no tenant right and an original amount of
        // 120.0 write 3, 99.0, 0, 0, 1, 120.0.
        parcel.writeInt(PayMethod);
        parcel.writeDouble(Amount);
        PromoOption option = PromotionId;
        if (option != null) {
            parcel.writeInt(1);
            option.writeToParcel(parcel, 0);
        } else {
            parcel.writeInt(0);
        }

        option = TenantRightId;
        if (option != null) {
            parcel.writeInt(1);
            option.writeToParcel(parcel, 0);
        } else {
            parcel.writeInt(0);
        }

        Double originalAmount = OriginalAmount;
        if (originalAmount != null) {
            parcel.writeInt(1);
            parcel.writeDouble(originalAmount.doubleValue());
        } else {
            parcel.writeInt(0);
        }

    }

    public PaymentSelectItem(int PayMethod,double Amount, PromoOption PromotionId, PromoOption TenantRightId, Double originalAmount) {
        this.PayMethod = PayMethod;
        this.Amount = Amount;
        this.PromotionId = PromotionId;
        this.TenantRightId = TenantRightId;
        this.OriginalAmount = originalAmount;
    }

    public static final class Creator implements Parcelable.Creator {
        @Override
        public final Object createFromParcel(Parcel in) {

            // Java evaluates arguments left to right, so these inline reads follow the write
            // order; each flag read decides whether the next value is read or null is used.
            return new PaymentSelectItem(in.readInt(), in.readDouble(), in.readInt() != 0 ? (PromoOption) PromoOption.CREATOR.createFromParcel(in) : null, in.readInt() != 0 ? (PromoOption) PromoOption.CREATOR.createFromParcel(in) : null, in.readInt() != 0 ? Double.valueOf(in.readDouble()) : null);
        }

        @Override
        public final Object[] newArray(int size) {
            return new PaymentSelectItem[size];
        }
    }
}
