/*
 * Immutable set of optional profile fields (nickname, avatar, job, birthday and gender), any of
 * which may be null. The mask constructor replaces each argument whose bit is set with null. The
 * no-argument constructor calls it with mask 31 to produce a body with all five fields null.
 * equals, hashCode and toString cover all five fields, so two bodies are equal only when they
 * agree on which fields are null and on the values of the rest.
 */
package com.velnevia.mlgb.mvp.model.body;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class UpdateUserBody {

    private final String nickname;

    private final String avatar;

    private final String job;

    private final String birthday;

    /**
     * Boxed so it can be null; no range of values is enforced here.
     */
    private final Integer gender;

    public UpdateUserBody(String nickname, String avatar, String job, String birthday, Integer gender) {
        this.nickname = nickname;
        this.avatar = avatar;
        this.job = job;
        this.birthday = birthday;
        this.gender = gender;
    }

    public UpdateUserBody() {
        // 31 = 1+2+4+8+16 sets all five bits, so every argument is replaced with null whatever is
        // passed.
        this( null, null, null, null, null, 31, null);
    }

    // Each set bit in the mask replaces the matching argument with null
    public UpdateUserBody(String nickname, String avatar, String job, String birthday, Integer gender, int mask, DefaultConstructorMarker marker) {
        // Bits map in parameter order: 1 nickname, 2 avatar, 4 job, 8 birthday, 16 gender; for
        // example, mask 9 (1 + 8) keeps only avatar, job and gender.
        this((mask & 1) != 0 ? null : nickname,
                (mask & 2) != 0 ? null : avatar,
                (mask & 4) != 0 ? null : job,
                (mask & 8) != 0 ? null : birthday,
                (mask & 16) != 0 ? null : gender);
    }

    @Override
    public boolean equals(Object o) {
        if (this != o) {
            if (o instanceof UpdateUserBody) {
                UpdateUserBody body = (UpdateUserBody) o;
                if (Intrinsics.areEqual((Object) this.nickname, (Object) body.nickname) && Intrinsics.areEqual((Object) this.avatar, (Object) body.avatar) && Intrinsics.areEqual((Object) this.job, (Object) body.job) && Intrinsics.areEqual((Object) this.birthday, (Object) body.birthday) && Intrinsics.areEqual(this.gender, body.gender))
                    return true;
            }

            return false;
        } else {
            return true;
        }
    }

    @Override
    public int hashCode() {
        String name = this.nickname;
        int result = (name != null ? name.hashCode() : 0) * 31;
        String value = this.avatar;
        result = (result + (value != null ? value.hashCode() : 0)) * 31;
        value = this.job;
        result = (result + (value != null ? value.hashCode() : 0)) * 31;
        value = this.birthday;
        result = (result + (value != null ? value.hashCode() : 0)) * 31;
        Integer genderValue = this.gender;
        return result + (genderValue != null ? genderValue.hashCode() : 0);
    }

    @Override
    public String toString() {
        return "UpdateUserBody(nickname=" + this.nickname + ", avatar=" + this.avatar + ", job=" + this.job +
                ", birthday=" + this.birthday + ", gender=" + this.gender + ")";
    }
}
