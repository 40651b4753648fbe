package com.velnevia.mlgb.tools.location

import com.velnevia.mlgb.mvp.model.entity.MlgbLatLng

/**
 * Receives a location fix; the address is null when the fix came without one.
 */
interface OnLocationListener {
    fun success(mlgbLatLng: MlgbLatLng, mapLocation: AddressInfo?)
    fun onFailure()
}
