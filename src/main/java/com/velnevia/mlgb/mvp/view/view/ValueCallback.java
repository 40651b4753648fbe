/*
 * Single-method callback that hands an int value to the receiver.
 */
package com.velnevia.mlgb.mvp.view.view;

public interface ValueCallback {
    void accept(int value);
}
