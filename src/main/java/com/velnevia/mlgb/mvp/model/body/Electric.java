/*
 * Parcelable immutable record of an id, an integer type and a double value. writeToParcel writes
 * the three fields, and the Parcel constructor reads them back in the same order. CREATOR is how
 * Android's unparcelling reaches that constructor. equals and hashCode both treat value by its bit
 * pattern, so the two agree.
 */
package com.velnevia.mlgb.mvp.model.body;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class Electric implements Parcelable {
    static {
        // The Companion instance is created and then discarded; the block has no other effect.
        new Companion(null);
    }

    public Electric(String id, int type, double value) {
        Intrinsics.checkParameterIsNotNull(id, "id");
        this.id = id;
        this.type = type;
        this.value = value;
    }

    private final String id;
    private final int type;
    private final double value;

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (other instanceof Electric) {
            Electric that = (Electric) other;
            // Double.compare makes NaN equal to NaN and makes 0.0 differ from -0.0, which matches
            // the doubleToLongBits hash below.
            return Intrinsics.areEqual(this.id, that.id) &&
                    this.type == that.type &&
                    Double.compare(this.value, that.value) == 0;
        }
        return false;
    }

    @Override
    public int hashCode() {
        int hash = 0;
        hash = 31 * hash + (id != null ? id.hashCode() : 0);
        hash = 31 * hash + type;
        // The 64-bit pattern is folded to 32 bits by xoring its two halves. For 1.0 the bits are
        // 0x3FF0000000000000, which gives 0x3FF00000.
        long valueBits = Double.doubleToLongBits(value);
        hash = 31 * hash + (int) (valueBits ^ (valueBits >>> 32));
        return hash;
    }

    @Override
    public String toString() {
        return "Electric(id=" + id + ", type=" + type + ", value=" + value + ")";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        Intrinsics.checkParameterIsNotNull(dest, "dest");
        dest.writeString(this.id);
        dest.writeInt(this.type);
        dest.writeDouble(this.value);
    }

    public Electric(Parcel source) {
        Intrinsics.checkParameterIsNotNull(source, "source");
        String id = source.readString();
        // readString can return null. In that case this check throws instead of storing a null id.
        Intrinsics.checkExpressionValueIsNotNull(id, "source.readString()");
        this.id = id;
        this.type = source.readInt();
        this.value = source.readDouble();
    }

    public static final Parcelable.Creator<Electric> CREATOR = new Creator<Electric>() {
        @Override
        public Electric createFromParcel(Parcel source) {
            Intrinsics.checkParameterIsNotNull(source, "source");
            return new Electric(source);
        }

        @Override
        public Electric[] newArray(int size) {
            return new Electric[size];
        }
    };

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
