package com.velnevia.mlgb.mvp.model.entity

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * One choice of the room filter; value is a bit flag, the chosen values of a group are ORed.
 */
@Parcelize
data class Filter(
        val display: String,
        val value: Int
) : Parcelable
