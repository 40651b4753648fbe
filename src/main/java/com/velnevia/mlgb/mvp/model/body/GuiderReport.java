/*
 * Immutable report holding a contact name and phone, a head count and a RoomListFilterBean of
 * query parameters. name, phone and query_params must be non-null, and equals, hashCode and
 * toString cover all four fields.
 */
package com.velnevia.mlgb.mvp.model.body;

import com.velnevia.mlgb.mvp.model.entity.RoomListFilterBean;

import kotlin.jvm.internal.Intrinsics;

public final class GuiderReport {
    private final String name;
    private final String phone;
    private final int people_num;
    private final RoomListFilterBean query_params;

    public GuiderReport(String name, String phone, int people_num, RoomListFilterBean query_params) {
        Intrinsics.checkParameterIsNotNull(name, "name");
        Intrinsics.checkParameterIsNotNull(phone, "phone");
        Intrinsics.checkParameterIsNotNull(query_params, "query_params");
        this.name = name;
        this.phone = phone;
        this.people_num = people_num;
        this.query_params = query_params;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (other instanceof GuiderReport) {
            GuiderReport that = (GuiderReport) other;
            // Equality of query_params is delegated to RoomListFilterBean's own equals, so two
            // reports match only if that type reports the filters as equal.
            return Intrinsics.areEqual(this.name, that.name) &&
                    Intrinsics.areEqual(this.phone, that.phone) &&
                    this.people_num == that.people_num &&
                    Intrinsics.areEqual(this.query_params, that.query_params);
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Field order shapes the result: hash = 31^3*h(name) + 31^2*h(phone) + 31*people_num +
        // h(query_params), with int overflow wrapping. The last term uses RoomListFilterBean's
        // hashCode.
        int hash = 0;
        hash = 31 * hash + (name != null ? name.hashCode() : 0);
        hash = 31 * hash + (phone != null ? phone.hashCode() : 0);
        hash = 31 * hash + people_num;
        hash = 31 * hash + (query_params != null ? query_params.hashCode() : 0);
        return hash;
    }

    @Override
    public String toString() {
        return "GuiderReport(name=" + name + ", phone=" + phone + ", people_num=" + people_num + ", query_params=" + query_params + ")";
    }

}
