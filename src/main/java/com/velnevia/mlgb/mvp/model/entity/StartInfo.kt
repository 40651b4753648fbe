/*
 * Data holder carrying a single count value, with generated equality and copy.
 */
package com.velnevia.mlgb.mvp.model.entity

data class StartInfo(
        val count: Int
)
