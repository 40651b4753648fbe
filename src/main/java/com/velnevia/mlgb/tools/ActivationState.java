/*
 * Maps the two activation states to fixed integer codes, 1 and 2.
 */
package com.velnevia.mlgb.tools;

public enum ActivationState {
    NotActivated(1),
    Activated(2);

    private final int value;

    ActivationState(int value) {
        this.value = value;
    }

    public final int getValue() {
        return value;
    }
}
