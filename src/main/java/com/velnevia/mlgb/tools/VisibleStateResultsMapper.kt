/*
 * Wraps a results array as a list backed by that same array.
 */
package com.velnevia.mlgb.tools

import io.reactivex.functions.Function

object VisibleStateResultsMapper : Function<Array<Any>, List<Any>> {
    override fun apply(t: Array<Any>): List<Any> {
        return t.asList()
    }
}
