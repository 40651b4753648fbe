/*
 * Parcelable request body for an electricity calculation. It holds a solution code, an optional
 * charge, a sharing date and user, an initialization flag, lists of Electric entries and voucher
 * picture strings, and a replaceable list of SharingBody items. writeToParcel and the Parcel
 * constructor must keep the same field order, because the parcel carries no field names. CREATOR
 * hands unparcelling to that constructor. Only sharings can change after construction, through
 * setSharings.
 */
package com.velnevia.mlgb.mvp.model.body;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;

public final class ElectricityCalculatorBody implements Parcelable{
    static {
        new Companion(null);
    }

    private final int solution;
    /**
     * Boxed so it can be null. It is parcelled with writeValue and readValue, which carry a null
     * through.
     */
    private final Double charge;

    public final int getSolution() {
        return solution;
    }

    public final List<String> getVoucher_pics() {
        return voucher_pics;
    }

    private final String sharing_date;
    private final String sharing_user_id;
    private final boolean initialization;
    private final List<Electric> electrics;
    private final List<String> voucher_pics;
    /**
     * Not final. It is the only field with a setter, and the only list the constructors allow to
     * be null.
     */
    private List<SharingBody> sharings;

    // Default-argument constructor: bit 0x80 of mask makes sharings null.
    public ElectricityCalculatorBody(int solution, Double charge, String sharing_date, String sharing_user_id, boolean initialization, List<Electric> electrics, List<String> voucher_pics, List<SharingBody> sharings, int mask, DefaultConstructorMarker marker) {
        this(solution, charge, sharing_date, sharing_user_id, initialization, electrics, voucher_pics, (mask & 0x80) != 0 ? null : sharings);
    }

    /**
     * sharing_date, electrics and voucher_pics must be non-null, while charge, sharing_user_id and
     * sharings may be null. The lists are stored by reference, so later changes by the caller show
     * through the getters.
     */
    public ElectricityCalculatorBody(int solution, Double charge, String sharing_date, String sharing_user_id, boolean initialization, List<Electric> electrics, List<String> voucher_pics, List<SharingBody> sharings) {
        Intrinsics.checkParameterIsNotNull(sharing_date, "sharing_date");
        Intrinsics.checkParameterIsNotNull(electrics, "electrics");
        Intrinsics.checkParameterIsNotNull(voucher_pics, "voucher_pics");
        this.solution = solution;
        this.charge = charge;
        this.sharing_date = sharing_date;
        this.sharing_user_id = sharing_user_id;
        this.initialization = initialization;
        this.electrics = electrics;
        this.voucher_pics = voucher_pics;
        this.sharings = sharings;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public final List<SharingBody> getSharings() {
        return sharings;
    }

    public final void setSharings(List<SharingBody> sharings) {
        this.sharings = sharings;
    }

    public static final class Companion {
        private Companion() {

        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        Intrinsics.checkParameterIsNotNull(dest, "dest");
        dest.writeInt(this.solution);
        dest.writeValue(this.charge);
        dest.writeString(this.sharing_date);
        dest.writeString(this.sharing_user_id);
        // The flag travels as int 1 or 0, and the reader treats only 1 as true.
        dest.writeInt(this.initialization ? 1 : 0);
        // electrics is written as a typed list and must be read back with Electric.CREATOR.
        // voucher_pics is written as a plain string list.
        dest.writeTypedList(this.electrics);
        dest.writeStringList(this.voucher_pics);
        // writeList writes each element by its runtime type. The reader supplies SharingBody's
        // class loader to rebuild them.
        dest.writeList(this.sharings);
    }

    public ElectricityCalculatorBody(Parcel source) {
        Intrinsics.checkParameterIsNotNull(source, "source");
        this.solution = source.readInt();
        this.charge = (Double) source.readValue(Double.TYPE.getClassLoader());
        String sharing_date = source.readString();
        Intrinsics.checkExpressionValueIsNotNull(sharing_date, "source.readString()");
        this.sharing_date = sharing_date;
        this.sharing_user_id = source.readString();
        this.initialization = 1 == source.readInt();
        ArrayList electrics = source.createTypedArrayList(Electric.CREATOR);
        Intrinsics.checkExpressionValueIsNotNull(electrics, "source.createTypedArrayList(Electric.CREATOR)");

        this.electrics = electrics;
        ArrayList voucher_pics = source.createStringArrayList();
        Intrinsics.checkExpressionValueIsNotNull(voucher_pics, "source.createStringArrayList()");

        this.voucher_pics = voucher_pics;
        // readList fills a fresh ArrayList, so the unparcelled sharings is always a mutable list.
        List sharings = new ArrayList();
        source.readList(sharings, SharingBody.class.getClassLoader());

        this.sharings = sharings;
    }

    public static final Creator<ElectricityCalculatorBody> CREATOR = new Creator<ElectricityCalculatorBody>() {
        @Override
        public ElectricityCalculatorBody createFromParcel(Parcel source) {
            Intrinsics.checkParameterIsNotNull(source, "source");
            return new ElectricityCalculatorBody(source);
        }

        @Override
        public ElectricityCalculatorBody[] newArray(int size) {
            return new ElectricityCalculatorBody[size];
        }
    };
}
