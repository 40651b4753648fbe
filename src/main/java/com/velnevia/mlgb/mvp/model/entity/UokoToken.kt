package com.velnevia.mlgb.mvp.model.entity

/**
 * The passport's OAuth token (identity/connect/token): sent as "token_type access_token" in the Authorization header;
 * refresh_token buys a new one.
 */
data class UokoToken(
    val access_token: String,
    val token_type: String?,
    val expires_in: Long,
    val refresh_token: String?
)
