/*
 * Groups total, shared and entire query settings. toString is overridden, but it gives the same
 * text a data class would generate.
 */
package com.velnevia.mlgb.mvp.model.entity

data class QueryConfig (
        val total: Total,
        val shared: Shared,
        val entire: Entire
) {
    override fun toString(): String {
        return "QueryConfig(total=$total, shared=$shared, entire=$entire)"
    }
}
