/*
 * Two chat bottom-bar item kinds as bare constants without fields.
 */
package com.velnevia.mlgb.mvp.model.entity;

public enum ChatBottomItemEnum {
    SEND_MORE, // 发送更多
    FACE; // 表情
}
