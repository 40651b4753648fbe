/*
 * Mutable holder for an application record: date, category, contract, house and room details,
 * contact phone, remark, bank account fields and a list of image strings. Every field has a getter
 * and every field but images has a setter, so callers can start from the no-argument constructor
 * and fill fields one by one, or pass all thirteen values to the full constructor. The no-argument
 * constructor goes through the mask constructor with all thirteen bits set. That leaves every
 * field null except images, which starts as an empty ArrayList. equals, hashCode and toString
 * cover all thirteen fields.
 */
package com.velnevia.mlgb.mvp.model.body;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;

public final class StewardBody {

    /**
     * Stored as a boxed Long, so an unset date stays null rather than 0; the type does not fix the
     * unit the number counts in.
     */
    private Long apply_date;
    private String category_id;
    private String category_name;
    private String contract_id;
    private String house_info;
    /**
     * Boxed so that null can mean unset; equals compares it by value through Intrinsics.areEqual,
     * so two distinct Integer objects holding the same number match.
     */
    private Integer order_type;
    private String phone;
    private String room_name;
    private String remark;

    public final void setApply_date(Long apply_date) {
        this.apply_date = apply_date;
    }

    public final void setCategory_id(String category_id) {
        this.category_id = category_id;
    }

    public final void setCategory_name(String category_name) {
        this.category_name = category_name;
    }

    public final void setContract_id(String contract_id) {
        this.contract_id = contract_id;
    }

    public final void setHouse_info(String house_info) {
        this.house_info = house_info;
    }

    public final void setOrder_type(Integer order_type) {
        this.order_type = order_type;
    }

    public final void setPhone(String phone) {
        this.phone = phone;
    }

    public final void setRoom_name(String room_name) {
        this.room_name = room_name;
    }

    public final void setRemark(String remark) {
        this.remark = remark;
    }

    /**
     * The three bank fields are declared further down, but as instance fields they exist before
     * any method runs, so their position in the class does not change behaviour.
     */
    public final void setBank_name(String bank_name) {
        this.bank_name = bank_name;
    }

    public final void setAccount_no(String account_no) {
        this.account_no = account_no;
    }

    public final void setAccount_name(String account_name) {
        this.account_name = account_name;
    }

    public final Long getApply_date() {
        return this.apply_date;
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

    public final Integer getOrder_type() {
        return this.order_type;
    }

    public final String getPhone() {
        return this.phone;
    }

    public final String getRoom_name() {
        return this.room_name;
    }

    public final String getRemark() {
        return this.remark;
    }

    public final String getBank_name() {
        return this.bank_name;
    }

    public final String getAccount_no() {
        return this.account_no;
    }

    public final String getAccount_name() {
        return this.account_name;
    }

    private String bank_name;
    private String account_no;
    private String account_name;

    /**
     * This field has no setter. getImages hands out this same reference, so changes made to the
     * returned list show up in equals, hashCode and toString. It is null when the full constructor
     * was given null.
     */
    private List<String> images;

    public final String getCategory_name() {
        return this.category_name;
    }

    public final List<String> getImages() {
        return this.images;
    }

    /**
     * Stores each argument as given, so the body shares the images list with the caller rather
     * than copying it; null is accepted for every parameter.
     */
    public StewardBody(Long apply_date, String category_id, String category_name, String contract_id, String house_info, Integer order_type, String phone, String room_name, String remark, String bank_name, String account_no, String account_name, List<String> images) {
        this.apply_date = apply_date;
        this.category_id = category_id;
        this.category_name = category_name;
        this.contract_id = contract_id;
        this.house_info = house_info;
        this.order_type = order_type;
        this.phone = phone;
        this.room_name = room_name;
        this.remark = remark;
        this.bank_name = bank_name;
        this.account_no = account_no;
        this.account_name = account_name;
        this.images = images;
    }

    // Each set bit in the mask replaces the matching argument with its default value
    public StewardBody(Long apply_date, String category_id, String category_name, String contract_id, String house_info, Integer order_type, String phone, String room_name, String remark, String bank_name, String account_no, String account_name, List images, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? null : apply_date,
                (mask & 2) != 0 ? null : category_id,
                (mask & 4) != 0 ? null : category_name,
                (mask & 8) != 0 ? null : contract_id,
                (mask & 16) != 0 ? null : house_info,
                (mask & 32) != 0 ? null : order_type,
                (mask & 64) != 0 ? null : phone,
                (mask & 128) != 0 ? null : room_name,
                (mask & 256) != 0 ? null : remark,
                (mask & 512) != 0 ? null : bank_name,
                (mask & 1024) != 0 ? null : account_no,
                (mask & 2048) != 0 ? null : account_name,
                (mask & 4096) != 0 ? new ArrayList() : images);
    }

    public StewardBody() {
        // 8191 is 2^13 - 1, with the thirteen low bits all set, so every passed argument is
        // discarded and replaced by its default.
        this((Long) null, (String) null, (String) null, (String) null, (String) null, (Integer) null, (String) null, (String) null, (String) null, (String) null, (String) null, (String) null, (List) null, 8191, (DefaultConstructorMarker) null);
    }

    @Override
    public boolean equals(Object o) {
        if (this != o) {
            if (o instanceof StewardBody) {
                StewardBody body = (StewardBody) o;
                // Intrinsics.areEqual returns true when both values are null and otherwise
                // delegates to equals, so an unset field matches only another unset field; images
                // are compared element by element through List.equals.
                if (Intrinsics.areEqual(this.apply_date, body.apply_date) && Intrinsics.areEqual((Object) this.category_id, (Object) body.category_id) && Intrinsics.areEqual((Object) this.category_name, (Object) body.category_name) && Intrinsics.areEqual((Object) this.contract_id, (Object) body.contract_id) && Intrinsics.areEqual((Object) this.house_info, (Object) body.house_info) && Intrinsics.areEqual(this.order_type, body.order_type) && Intrinsics.areEqual((Object) this.phone, (Object) body.phone) && Intrinsics.areEqual((Object) this.room_name, (Object) body.room_name) && Intrinsics.areEqual((Object) this.remark, (Object) body.remark) && Intrinsics.areEqual((Object) this.bank_name, (Object) body.bank_name) && Intrinsics.areEqual((Object) this.account_no, (Object) body.account_no) && Intrinsics.areEqual((Object) this.account_name, (Object) body.account_name) && Intrinsics.areEqual(this.images, body.images)) {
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
        Long applyDate = this.apply_date;
        int result = (applyDate != null ? applyDate.hashCode() : 0) * 31;
        String value = this.category_id;
        result = (result + (value != null ? value.hashCode() : 0)) * 31;
        value = this.category_name;
        result = (result + (value != null ? value.hashCode() : 0)) * 31;
        value = this.contract_id;
        result = (result + (value != null ? value.hashCode() : 0)) * 31;
        value = this.house_info;
        result = (result + (value != null ? value.hashCode() : 0)) * 31;
        Integer orderType = this.order_type;
        result = (result + (orderType != null ? orderType.hashCode() : 0)) * 31;
        value = this.phone;
        result = (result + (value != null ? value.hashCode() : 0)) * 31;
        value = this.room_name;
        result = (result + (value != null ? value.hashCode() : 0)) * 31;
        value = this.remark;
        result = (result + (value != null ? value.hashCode() : 0)) * 31;
        value = this.bank_name;
        result = (result + (value != null ? value.hashCode() : 0)) * 31;
        value = this.account_no;
        result = (result + (value != null ? value.hashCode() : 0)) * 31;
        value = this.account_name;
        result = (result + (value != null ? value.hashCode() : 0)) * 31;
        List<String> imageList = this.images;
        // After twelve multiplications by 31, the first field carries the weight 31^12; int
        // overflow simply wraps around, which is harmless for hashing.
        return result + (imageList != null ? imageList.hashCode() : 0);
    }

    @Override
    public String toString() {
        return "StewardBody(apply_date=" + this.apply_date + ", category_id=" + this.category_id + ", category_name=" + this.category_name + ", contract_id=" + this.contract_id + ", house_info=" + this.house_info + ", order_type=" + this.order_type + ", phone=" + this.phone + ", room_name=" + this.room_name + ", remark=" + this.remark + ", bank_name=" + this.bank_name + ", account_no=" + this.account_no + ", account_name=" + this.account_name + ", images=" + this.images + ")";
    }
}
