/*
 * Send status for ImMessage, whose messageState field starts as SENDED.
 */
package com.velnevia.mlgb.mvp.model.entity;

public enum MessageState {
    SENDING,
    SENDED,
    FAIL
}
