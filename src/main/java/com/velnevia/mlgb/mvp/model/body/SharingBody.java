/*
 * Parcelable value object for a room's charge and its inward and outward balance flows, so it can
 * be passed between Android components. writeToParcel writes the room id and then the three
 * doubles, and the Parcel constructor reads them back in that same order through readRoomId.
 * Changing the order on one side without the other would shift values between fields. Only the two
 * balance flows can change after construction, and equals and hashCode include them, so a body
 * changed while held as a hash key is no longer found under its old hash.
 */
package com.velnevia.mlgb.mvp.model.body;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class SharingBody implements Parcelable {

    private final String room_id;
    private final double charge;
    private double balance_flow_in;
    private double balance_flow_out;

    // Checks the parcel and reads the room id before the delegating constructor call
    private static String readRoomId(Parcel source) {
        Intrinsics.checkParameterIsNotNull(source, "source");
        String s = source.readString();
        Intrinsics.checkExpressionValueIsNotNull((Object) s, "source.readString()");
        return s;
    }

    public SharingBody(Parcel source) {
        // Java evaluates constructor arguments left to right, so the string is read before the
        // three doubles, matching the write order in writeToParcel.
        this(readRoomId(source), source.readDouble(), source.readDouble(), source.readDouble());
    }

    public SharingBody(String room_id, double charge, double balance_flow_in, double balance_flow_out) {
        Intrinsics.checkParameterIsNotNull(room_id, "room_id");
        this.room_id = room_id;
        this.charge = charge;
        this.balance_flow_in = balance_flow_in;
        this.balance_flow_out = balance_flow_out;
    }

    public final String getRoom_id() {
        return this.room_id;
    }

    public final void setBalance_flow_in(double balance_flow_in) {
        this.balance_flow_in = balance_flow_in;
    }

    public final void setBalance_flow_out(double balance_flow_out) {
        this.balance_flow_out = balance_flow_out;
    }

    static {
        new SharingBody.Companion(null);
    }

    /**
     * Parcel reading code looks up CREATOR to rebuild instances; newArray only allocates, leaving
     * every slot null.
     */
    public static final Creator<SharingBody> CREATOR = new Creator<SharingBody>() {
        @Override
        public SharingBody createFromParcel(Parcel source) {
            Intrinsics.checkParameterIsNotNull(source, "source");
            return new SharingBody(source);
        }

        @Override
        public SharingBody[] newArray(int size) {
            return new SharingBody[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        if (this != o) {
            if (o instanceof SharingBody) {
                SharingBody body = (SharingBody) o;
                // Unlike ==, Double.compare treats NaN as equal to NaN and 0.0 as different from
                // -0.0, which keeps equals consistent with the bit-based hashCode.
                if (Intrinsics.areEqual((Object) this.room_id, (Object) body.room_id) && Double.compare(this.charge, body.charge) == 0 && Double.compare(this.balance_flow_in, body.balance_flow_in) == 0 && Double.compare(this.balance_flow_out, body.balance_flow_out) == 0) {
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
        String roomId = this.room_id;
        int result = (roomId != null ? roomId.hashCode() : 0) * 31;
        long bits = Double.doubleToLongBits(this.charge);
        // Folds the 64 bits into 32 the same way as Double.hashCode; for example, 1.0 has bits
        // 0x3FF0000000000000, which gives 0x3FF00000.
        int chargeHash = (int) (bits ^ bits >>> 32);
        bits = Double.doubleToLongBits(this.balance_flow_in);
        int partial = (result + chargeHash) * 31 + (int) (bits ^ bits >>> 32);
        bits = Double.doubleToLongBits(this.balance_flow_out);
        return partial * 31 + (int) (bits ^ bits >>> 32);
    }

    @Override
    public String toString() {
        return "SharingBody(room_id=" + this.room_id + ", charge=" + this.charge + ", balance_flow_in=" + this.balance_flow_in + ", balance_flow_out=" + this.balance_flow_out + ")";
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        Intrinsics.checkParameterIsNotNull(dest, "dest");
        dest.writeString(this.room_id);
        dest.writeDouble(this.charge);
        dest.writeDouble(this.balance_flow_in);
        dest.writeDouble(this.balance_flow_out);
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
