/*
 * Pairs a list of budget filter options with a single Linebar value.
 */
package com.velnevia.mlgb.mvp.model.entity

import java.util.ArrayList

data class BudgetBean(
    val filter: ArrayList<BudgetFilter>,
    val linebar: Linebar
)
