/*
 * Describes one function entry; only budget is mutable, and it defaults to false.
 */
package com.velnevia.mlgb.mvp.model.entity

data class FunctionButton(
        val index: Int,
        val name: String,
        val url: String,
        val image: String,
        var budget: Boolean = false
)
