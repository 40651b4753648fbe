package com.velnevia.mlgb.mvp.model.entity

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * A way to pay a room's rent (its name and terms), handed to the pay-method screen.
 */
@Parcelize
class PaymentSolution(val title: String?, val content: String?) : Parcelable
