/*
 * Holds process-wide settings in static fields with plain getters and setters. The nested accessor
 * only forwards to those same static methods, so both paths read and write the same values.
 * Nothing here persists them, so they return to their initial values whenever the process starts
 * again. The setters take any value without a range check.
 */
package com.velnevia.mlgb.base;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class GlobalConfig {

    /**
     * Starts at 1; setMode accepts any int.
     */
    private static int mode = 1;

    /**
     * Gets mode.
     *
     * @return the mode
     */
    public static final int getMode() {
        return mode;
    }

    /**
     * Sets mode.
     *
     * @param value the value
     */
    public static final void setMode(int value) {
        mode = value;
    }

    /**
     * Whether enabled.
     */
    private static boolean enabled = false;



    /**
     * Sets enabled.
     *
     * @param value the value
     */
    public static final void setEnabled(boolean value) {
        enabled = value;
    }

    /**
     * The threshold.
     */
    private static int threshold = 278;

    /**
     * Gets threshold.
     *
     * @return the threshold
     */
    public static final int getThreshold() {
        return threshold;
    }

    /**
     * Sets threshold.
     *
     * @param value the value
     */
    public static final void setThreshold(int value) {
        // Any int is accepted, including zero and negatives; there is no lower or upper bound.
        threshold = value;
    }

    /**
     * Is enabled.
     *
     * @return the boolean
     */
    public static final boolean isEnabled() {
        return enabled;
    }

    /**
     * Shared forwarding instance; the null marker only selects the public constructor.
     */
    public static final GlobalConfigAccessor accessor = new GlobalConfigAccessor(null);

    public static final class GlobalConfigAccessor {
        private GlobalConfigAccessor() {
        }

        public GlobalConfigAccessor(DefaultConstructorMarker marker) {
            this();
        }

        public final int getMode() {
            return GlobalConfig.getMode();
        }

        public final void setMode(int value) {
            GlobalConfig.setMode(value);
        }

        public final boolean isEnabled() {
            return GlobalConfig.isEnabled();
        }

        public final void setEnabled(boolean value) {
            GlobalConfig.setEnabled(value);
        }

        public final int getThreshold() {
            return GlobalConfig.getThreshold();
        }

        public final void setThreshold(int value) {
            GlobalConfig.setThreshold(value);
        }

    }
}
