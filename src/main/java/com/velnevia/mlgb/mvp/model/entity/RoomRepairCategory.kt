package com.velnevia.mlgb.mvp.model.entity

data class RoomRepairCategory(val id: String, val name: String, val subs: MutableList<RoomRepairCategory>) {
    // Deep copy: every sub-category is copied recursively
    fun copy(): RoomRepairCategory {
        // Recursion stops at leaves, whose subs list is empty.
        return RoomRepairCategory(id, name, subs.map { repair -> repair.copy() }.toMutableList())
    }
}
