/*
 * Singleton exposing the list of selectable app icons. The list is built on the first getIcons
 * call and then shared by every caller.
 */
package com.velnevia.mlgb.base;

import com.velnevia.library.utils.IconData;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class AppIconManager {

    /**
     * Sets current theme.
     *
     * @param key the key
     */
    public final void setCurrentTheme(String key) {
        Intrinsics.checkParameterIsNotNull(key, "<set-?>");
    }

    /**
     * Gets icons.
     *
     * @return the icons
     */
    public final List<IconData> getIcons() {
        // Each call returns the same cached list object, so a change one caller makes to it is
        // seen by all later callers.
        return (List) icons.getValue();
    }

    private static final Lazy icons = LazyKt.lazy(AppIconListInitializer.instance);

    private AppIconManager() {
    }

    public static final AppIconManager instance = new AppIconManager();
}
