/*
 * Each constant carries an int, 1, 3, 6 or 12, which callers read through getValue rather than the
 * ordinal.
 */
package com.velnevia.mlgb.mvp.model.entity;

public enum PayMethod {
    One(1),
    Three(3),
    Six(6),
    Twelve(12);

    private final int value;

    PayMethod(int value) {
        this.value = value;
    }

    public final int getValue() {
        return value;
    }
}
