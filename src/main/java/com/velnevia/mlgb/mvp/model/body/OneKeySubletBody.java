/*
 * Parcelable request body naming a house, a room, a declaration text and an optional sublet id.
 * Every other constructor ends in the four-argument one, which requires house_id, room_id and
 * declaration to be non-null. The shorter constructors set declaration to "" and, where it is
 * omitted, set sublet_id to null. The nested Creator rebuilds instances through the four-argument
 * constructor from the four strings that writeToParcel writes.
 */
package com.velnevia.mlgb.mvp.model.body;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class OneKeySubletBody implements Parcelable{
    public final String getHouse_id() {
        return house_id;
    }

    private final String house_id;


    public OneKeySubletBody(String house_id, String room_id, String declaration, String sublet_id) {
        Intrinsics.checkParameterIsNotNull(house_id, "house_id");
        Intrinsics.checkParameterIsNotNull(room_id, "room_id");
        Intrinsics.checkParameterIsNotNull(declaration, "declaration");
        this.house_id = house_id;
        this.room_id = room_id;
        this.declaration = declaration;
        this.sublet_id = sublet_id;

    }

    /**
     * Keeps the given sublet_id but sets declaration to "".
     */
    public OneKeySubletBody(String house_id, String room_id, String sublet_id) {
        this(house_id, room_id, "", sublet_id);
    }

    /**
     * Sets declaration to "" and sublet_id to null.
     */
    public OneKeySubletBody(String house_id, String room_id) {
        this(house_id, room_id, "", null);
    }

    // Default-argument constructor: bit 4 of mask makes declaration "", bit 8 makes sublet_id null.
    public OneKeySubletBody(String house_id, String room_id, String declaration, String sublet_id, int mask, DefaultConstructorMarker marker) {
        // Example: mask 12 (4 | 8) replaces both declaration and sublet_id, which matches the
        // two-argument constructor. Mask 0 passes all four arguments through.
        this(house_id, room_id, (mask & 4) != 0 ? "" : declaration, (mask & 8) != 0 ? null : sublet_id);
    }

    public final String getRoom_id() {
        return room_id;
    }

    private final String room_id;

    private final String declaration;
    private final String sublet_id;


    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (other instanceof OneKeySubletBody) {
            OneKeySubletBody that = (OneKeySubletBody) other;
            return Intrinsics.areEqual(this.house_id, that.house_id) &&
                    Intrinsics.areEqual(this.room_id, that.room_id) &&
                    Intrinsics.areEqual(this.declaration, that.declaration) &&
                    Intrinsics.areEqual(this.sublet_id, that.sublet_id);
        }
        return false;
    }

    @Override
    public int hashCode() {
        int hash = 0;
        hash = 31 * hash + (house_id != null ? house_id.hashCode() : 0);
        hash = 31 * hash + (room_id != null ? room_id.hashCode() : 0);
        hash = 31 * hash + (declaration != null ? declaration.hashCode() : 0);
        hash = 31 * hash + (sublet_id != null ? sublet_id.hashCode() : 0);
        return hash;
    }

    @Override
    public String toString() {
        return "OneKeySubletBody(house_id=" + house_id + ", room_id=" + room_id + ", declaration=" + declaration + ", sublet_id=" + sublet_id + ")";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        Intrinsics.checkParameterIsNotNull(parcel,"parcel");
        // The write order house_id, room_id, declaration, sublet_id is the order Creator reads
        // back. Reordering only one side swaps field values.
        parcel.writeString(this.house_id);
        parcel.writeString(this.room_id);
        parcel.writeString(this.declaration);
        parcel.writeString(this.sublet_id);
    }

    /**
     * CREATOR is the field Android looks up to unparcel this type, and it delegates to the nested
     * Creator.
     */
    public static final Parcelable.Creator CREATOR = new OneKeySubletBody.Creator();

    public static final class Creator implements Parcelable.Creator {
        @Override
        public final OneKeySubletBody createFromParcel(Parcel in) {
            Intrinsics.checkParameterIsNotNull(in, "in");
            // Arguments evaluate left to right, so the four reads line up with the four writes in
            // writeToParcel.
            return new OneKeySubletBody(in.readString(), in.readString(),  in.readString(), in.readString());
        }

        @Override
        public final OneKeySubletBody[] newArray(int size) {
            return new OneKeySubletBody[size];
        }
    }

}
