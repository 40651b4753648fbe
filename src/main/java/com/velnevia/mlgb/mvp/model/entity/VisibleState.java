/*
 * Pairs each constant with a lowercase string, visible or hidden, which callers read through
 * getValue.
 */
package com.velnevia.mlgb.mvp.model.entity;

public enum VisibleState {

    VISIBLE("visible"), HIDDEN("hidden");

    private final String value;

    VisibleState(String value) {
        this.value = value;
    }

    public final String getValue() {
        return this.value;
    }
}
