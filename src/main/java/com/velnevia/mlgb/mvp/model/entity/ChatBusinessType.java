/*
 * Tags chat business kinds with the ints 1, 2 and 3 through getValue, one above each ordinal.
 */
package com.velnevia.mlgb.mvp.model.entity;

public enum ChatBusinessType {
    NORMAL(1), PEDESTRIANS(2), APP_HIDDEN(3);

    private final int value;

    ChatBusinessType(int value) {
        this.value = value;
    }

    public final int getValue() {
        return value;
    }
}
