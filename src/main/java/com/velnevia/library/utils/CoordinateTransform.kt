/*
 * Converts points between three coordinate systems with closed-form formulas and keeps no state
 * between calls. BD-09 and GCJ-02 differ by a fixed shift plus a small polar perturbation, and
 * each direction undoes the other's steps in reverse order. GCJ-02 to WGS-84 scales two offset
 * functions into degrees and subtracts them.
 */
package com.velnevia.library.utils

import kotlin.math.PI
import kotlin.math.abs
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.sin
import kotlin.math.sqrt

/**
 * Conversions between the map coordinate systems: BD-09 (Baidu), GCJ-02 (AMap) and WGS-84 (GPS).
 * Each returns [latitude, longitude].
 */
object CoordinateTransform {
    /**
     * Only used as an angle factor inside the small sine and cosine perturbations.
     */
    private const val X_PI = PI * 3000.0 / 180.0
    private const val A = 6378245.0
    private const val EE = 0.00669342162296594323

    fun bd09ToGcj02(lat: Double, lng: Double): Array<Double>? {
        // Removes the fixed shift first, then works in polar form around the origin.
        val x = lng - 0.0065
        val y = lat - 0.006
        val z = sqrt(x * x + y * y) - 0.00002 * sin(y * X_PI)
        val theta = atan2(y, x) - 0.000003 * cos(x * X_PI)
        // Latitude is z times sin theta and longitude z times cos theta, undoing the polar form.
        return arrayOf(z * sin(theta), z * cos(theta))
    }

    fun gcj02ToBd09(lat: Double, lng: Double): Array<Double>? {
        val z = sqrt(lng * lng + lat * lat) + 0.00002 * sin(lat * X_PI)
        val theta = atan2(lat, lng) + 0.000003 * cos(lng * X_PI)
        // Perturbs first, then adds the shift, the reverse of bd09ToGcj02.
        return arrayOf(z * sin(theta) + 0.006, z * cos(theta) + 0.0065)
    }

    /**
     * Outside China GCJ-02 is WGS-84, so the point is returned as it is.
     */
    fun gcj02ToWgs84(lat: Double, lng: Double): Array<Double>? {
        // A point such as latitude 48.85, longitude 2.35 falls outside this box, since 2.35 is
        // below 72.004, and comes back unchanged.
        if (lng < 72.004 || lng > 137.8347 || lat < 0.8293 || lat > 55.8271) return arrayOf(lat, lng)
        // Both offsets take longitude and latitude relative to 105 and 35 degrees.
        var dLat = offsetLat(lng - 105.0, lat - 35.0)
        var dLng = offsetLng(lng - 105.0, lat - 35.0)
        val radLat = lat / 180.0 * PI
        val magic = 1 - EE * sin(radLat) * sin(radLat)
        val sqrtMagic = sqrt(magic)
        // Turns the latitude offset into degrees using the ellipsoid's curvature at this latitude.
        dLat = dLat * 180.0 / (A * (1 - EE) / (magic * sqrtMagic) * PI)
        // The longitude offset shrinks with cos(radLat), so the same offset spans more degrees
        // further north.
        dLng = dLng * 180.0 / (A / sqrtMagic * cos(radLat) * PI)
        return arrayOf(lat - dLat, lng - dLng)
    }

    private fun offsetLat(x: Double, y: Double): Double {
        var ret = -100.0 + 2.0 * x + 3.0 * y + 0.2 * y * y + 0.1 * x * y + 0.2 * sqrt(abs(x))
        ret += (20.0 * sin(6.0 * x * PI) + 20.0 * sin(2.0 * x * PI)) * 2.0 / 3.0
        ret += (20.0 * sin(y * PI) + 40.0 * sin(y / 3.0 * PI)) * 2.0 / 3.0
        ret += (160.0 * sin(y / 12.0 * PI) + 320 * sin(y * PI / 30.0)) * 2.0 / 3.0
        return ret
    }

    private fun offsetLng(x: Double, y: Double): Double {
        var ret = 300.0 + x + 2.0 * y + 0.1 * x * x + 0.1 * x * y + 0.1 * sqrt(abs(x))
        ret += (20.0 * sin(6.0 * x * PI) + 20.0 * sin(2.0 * x * PI)) * 2.0 / 3.0
        ret += (20.0 * sin(x * PI) + 40.0 * sin(x / 3.0 * PI)) * 2.0 / 3.0
        ret += (150.0 * sin(x / 12.0 * PI) + 300.0 * sin(x / 30.0 * PI)) * 2.0 / 3.0
        return ret
    }
}
