/*
 * Mutable form for an online repair request, with a category, contract, house info, image list,
 * phone, remark and repair area. Every field is nullable and has its own getter and setter. The
 * no-argument constructor starts with all seven fields null, so a caller can fill them in one by
 * one through the setters. equals, hashCode and toString read the current field values, so their
 * results change as the setters are called.
 */
package com.velnevia.mlgb.mvp.model.body;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class OnlineWarrantyBody {
    public final void setCategory_id(String category_id) {
        this.category_id = category_id;
    }

    public final void setContract_id(String contract_id) {
        this.contract_id = contract_id;
    }

    public final void setHouse_info(String house_info) {
        this.house_info = house_info;
    }

    /**
     * Stores the caller's list reference itself, so later edits to that list show up in getImages,
     * equals and hashCode.
     */
    public final void setImages(List<String> images) {
        this.images = images;
    }

    public final void setPhone(String phone) {
        this.phone = phone;
    }

    public final void setRemark(String remark) {
        this.remark = remark;
    }

    public final void setRepair_area(String repair_area) {
        this.repair_area = repair_area;
    }

    public final String getCategory_id() {
        return this.category_id;
    }

    public final String getContract_id() {
        return this.contract_id;
    }

    public final String getHouse_info() {
        return this.house_info;
    }

    public final List<String> getImages() {
        return this.images;
    }

    public final String getPhone() {
        return this.phone;
    }

    public final String getRemark() {
        return this.remark;
    }

    public final String getRepair_area() {
        return this.repair_area;
    }

    /**
     * The fields are not final and none is null-checked, so any subset may be unset.
     */
    private String category_id;
    private String contract_id;
    private String house_info;
    private List<String> images;
    private String phone;
    private String remark;
    private String repair_area;

    public OnlineWarrantyBody() {
        // Mask 127 is 0x7F, with all seven low bits 1, 2, 4, 8, 0x10, 0x20 and 0x40 set. Every
        // argument is therefore replaced by null, and the null marker is never read.
        this(null, null, null, null, null, null, null, 127, null);
    }

    public OnlineWarrantyBody(String category_id, String contract_id, String house_info, List<String> images, String phone, String remark, String repair_area) {
        this.category_id = category_id;
        this.contract_id = contract_id;
        this.house_info = house_info;
        this.images = images;
        this.phone = phone;
        this.remark = remark;
        this.repair_area = repair_area;
    }

    // Default-argument constructor: each set bit of mask makes the matching argument null.
    public OnlineWarrantyBody(String category_id, String contract_id, String house_info, List<String> images, String phone, String remark, String repair_area, int mask, DefaultConstructorMarker marker) {
        // Bit order follows parameter order. For mask 0x12 (2 + 0x10), contract_id and phone
        // become null while the other five pass through.
        this((mask & 1) != 0 ? null : category_id, (mask & 2) != 0 ? null : contract_id, (mask & 4) != 0 ? null : house_info,
                (mask & 8) != 0 ? null : images, (mask & 0x10) != 0 ? null : phone, (mask & 0x20) != 0 ? null : remark,
                (mask & 0x40) != 0 ? null : repair_area);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (other instanceof OnlineWarrantyBody) {
            OnlineWarrantyBody that = (OnlineWarrantyBody) other;
            return Intrinsics.areEqual(this.category_id, that.category_id) &&
                    Intrinsics.areEqual(this.contract_id, that.contract_id) &&
                    Intrinsics.areEqual(this.house_info, that.house_info) &&
                    Intrinsics.areEqual(this.images, that.images) &&
                    Intrinsics.areEqual(this.phone, that.phone) &&
                    Intrinsics.areEqual(this.remark, that.remark) &&
                    Intrinsics.areEqual(this.repair_area, that.repair_area);
        }
        return false;
    }

    /**
     * Because the fields are mutable, the hash changes after any setter call. An instance used as
     * a hash key must not be modified while it is stored.
     */
    @Override
    public int hashCode() {
        int hash = 0;
        hash = 31 * hash + (category_id != null ? category_id.hashCode() : 0);
        hash = 31 * hash + (contract_id != null ? contract_id.hashCode() : 0);
        hash = 31 * hash + (house_info != null ? house_info.hashCode() : 0);
        // images contributes its List.hashCode, which depends on every element in order.
        hash = 31 * hash + (images != null ? images.hashCode() : 0);
        hash = 31 * hash + (phone != null ? phone.hashCode() : 0);
        hash = 31 * hash + (remark != null ? remark.hashCode() : 0);
        hash = 31 * hash + (repair_area != null ? repair_area.hashCode() : 0);
        return hash;
    }

    @Override
    public String toString() {
        return "OnlineWarrantyBody(category_id=" + category_id + ", contract_id=" + contract_id + ", house_info=" + house_info + ", images=" + images + ", phone=" + phone + ", remark=" + remark + ", repair_area=" + repair_area + ")";
    }

}
