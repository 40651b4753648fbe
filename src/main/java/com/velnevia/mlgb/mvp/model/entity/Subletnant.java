/*
 * Immutable holder of five strings for a user's ID, avatar, declaration, nickname and phone, set
 * once in the constructor and read through getters.
 */
package com.velnevia.mlgb.mvp.model.entity;

public final class Subletnant {
    private final String avatar;
    private final String declaration;
    private final String user_id;
    private final String nickname;
    private final String phone;


    /**
     * All five parameters are String, so swapped arguments still compile; callers must follow the
     * order user_id, avatar, declaration, nickname, phone.
     */
    public Subletnant(String user_id,String avatar,String declaration,String nickname,String phone) {
        this.user_id = user_id;
        this.avatar = avatar;
        this.declaration = declaration;
        this.nickname = nickname;
        this.phone = phone;
    }

    public final String getAvatar() {
        return this.avatar;
    }

    public final String getDeclaration() {
        return this.declaration;
    }

    public final String getNickname() {
        return this.nickname;
    }

    public final String getPhone() {
        return this.phone;
    }

    public final String getUser_id() {
        return this.user_id;
    }

}
