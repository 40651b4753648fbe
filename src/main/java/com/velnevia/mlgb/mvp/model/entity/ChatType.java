/*
 * Separates GROUP from C2C chats using two bare constants without values.
 */
package com.velnevia.mlgb.mvp.model.entity;

public enum ChatType {
    GROUP,
    C2C
}
