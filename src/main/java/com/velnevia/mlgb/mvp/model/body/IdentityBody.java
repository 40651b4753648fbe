/*
 * Parcelable identity record holding an image string, an id-card number, a name and an optional
 * sublet id. The image can be replaced through setImage, and the other fields stay as constructed.
 * writeToParcel writes the four strings in field order, and the nested Creator reads them back in
 * that same order into the public constructor, so both sides must change together.
 */
package com.velnevia.mlgb.mvp.model.body;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.Intrinsics;

public final class IdentityBody implements Parcelable{
    public final void setImage(String image) {
        // Rejects null with Kotlin's Intrinsics check, which keeps image non-null as the
        // constructor requires.
        Intrinsics.checkParameterIsNotNull(image, "<set-?>");
        this.image = image;
    }

    private String image;
    private String idcard_no;
    private String name;
    private String sublet_id;

    /**
     * sublet_id is the only argument allowed to be null.
     */
    public IdentityBody(String image, String idcard_no, String name, String sublet_id){
        Intrinsics.checkParameterIsNotNull(image, "image");
        Intrinsics.checkParameterIsNotNull(idcard_no, "idcard_no");
        Intrinsics.checkParameterIsNotNull(name, "name");
        this.image = image;
        this.idcard_no = idcard_no;
        this.name = name;
        this.sublet_id = sublet_id;
    }

    public final String getSublet_id() {
        return sublet_id;
    }



    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (other instanceof IdentityBody) {
            IdentityBody that = (IdentityBody) other;
            return Intrinsics.areEqual(this.image, that.image) &&
                    Intrinsics.areEqual(this.idcard_no, that.idcard_no) &&
                    Intrinsics.areEqual(this.name, that.name) &&
                    Intrinsics.areEqual(this.sublet_id, that.sublet_id);
        }
        return false;
    }

    @Override
    public int hashCode() {
        int hash = 0;
        hash = 31 * hash + (image != null ? image.hashCode() : 0);
        hash = 31 * hash + (idcard_no != null ? idcard_no.hashCode() : 0);
        hash = 31 * hash + (name != null ? name.hashCode() : 0);
        hash = 31 * hash + (sublet_id != null ? sublet_id.hashCode() : 0);
        return hash;
    }

    @Override
    public String toString() {
        return "IdentityBody(image=" + image + ", idcard_no=" + idcard_no + ", name=" + name + ", sublet_id=" + sublet_id + ")";
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        Intrinsics.checkParameterIsNotNull(parcel, "parcel");
        parcel.writeString(this.image);
        parcel.writeString(this.idcard_no);
        parcel.writeString(this.name);
        parcel.writeString(this.sublet_id);
    }

    /**
     * Raw Parcelable.Creator that points at the nested Creator. It is the entry point Android uses
     * to rebuild instances from a parcel.
     */
    public static final Parcelable.Creator CREATOR = new IdentityBody.Creator();

    public static final class Creator implements Parcelable.Creator {
        @Override
        public final IdentityBody createFromParcel(Parcel in) {
            Intrinsics.checkParameterIsNotNull(in, "in");
            // Java evaluates arguments left to right, so the four readString calls consume image,
            // idcard_no, name and sublet_id in the order writeToParcel wrote them.
            return new IdentityBody(in.readString(), in.readString(),  in.readString(), in.readString());
        }

        @Override
        public final IdentityBody[] newArray(int size) {
            return new IdentityBody[size];
        }
    }

}
