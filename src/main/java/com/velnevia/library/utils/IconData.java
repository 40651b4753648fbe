/*
 * Value holder for an icon resource, its round variant, a path and a mutable activate flag, with
 * equality over all four fields.
 */
package com.velnevia.library.utils;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class IconData {

    private final int icon;
    private final int iconRound;
    /**
     * The only mutable field. Because equals and hashCode read it, changing it on an instance held
     * in a HashSet, or used as a HashMap key, leaves that instance in the wrong bucket.
     */
    private boolean activate;
    private final String path;

    public final int getIconRound() {
        return this.iconRound;
    }

    public final void setActivate(boolean activate) {
        this.activate = activate;
    }

    public final String getPath() {
        return this.path;
    }

    public final boolean isActivate() {
        return this.activate;
    }

    public IconData(int icon, int iconRound, String path, boolean activate) {
        Intrinsics.checkParameterIsNotNull(path, "path");
        this.icon = icon;
        this.iconRound = iconRound;
        this.path = path;
        this.activate = activate;
    }

    // 默认参数构造：mask 含 8 时 activate 取默认值 false
    public IconData(int icon, int iconRound, String path, boolean activate, int mask, DefaultConstructorMarker marker) {
        // The 8 bit of mask marks activate as omitted, so mask 8 forces false whatever was passed,
        // while mask 0 keeps the given value.
        this(icon, iconRound, path, (mask & 8) != 0 ? false : activate);
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof IconData) {
                IconData data = (IconData)other;
                if (this.icon == data.icon && this.iconRound == data.iconRound && Intrinsics.areEqual((Object) this.path, (Object) data.path) && this.activate == data.activate) {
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
        // Folds the fields in order with multiplier 31. For example, icon 1, iconRound 2, path "a"
        // (hash 97) and activate true give ((1*31+2)*31+97)*31+1 = 34721.
        int result = (this.icon * 31 + this.iconRound) * 31;
        String path = this.path;
        result = (result + (path != null ? path.hashCode() : 0)) * 31;
        return result + (this.activate ? 1 : 0);
    }

    @Override
    public String toString() {
        return "IconData(icon=" + this.icon + ", iconRound=" + this.iconRound + ", path=" + this.path + ", isActivate=" + this.activate + ")";
    }
}
