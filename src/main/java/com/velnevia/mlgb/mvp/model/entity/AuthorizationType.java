/*
 * Three authorization kinds as bare constants that carry no values.
 */
package com.velnevia.mlgb.mvp.model.entity;

public enum AuthorizationType {
    PHONE_LOGIN,
    PHONE_REGISTER,
    WECHAT_LOGIN
}
