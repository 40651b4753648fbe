package com.velnevia.mlgb.tools.location

/**
 * Receives the address found for a point.
 */
interface OnGetAddressListener {
    fun success(address: AddressInfo)
    fun onFailure()
}
