/*
 * Holds one mutable record of app, browser, device, network, location, user, campaign and visit
 * fields, with an ExtraInfo nested as a single field.
 */
package com.velnevia.mlgb.tools.trafficlog

/**
 * Every property is a nullable var defaulting to null, so a no-argument constructor works and any
 * subset can be set. The data class derives equals, hashCode and copy across all 31 properties.
 */
data class LogDataInfo(
    var appVersion: String? = null,
    var browser: String? = null,
    var browserVersion: String? = null,
    var businessId: String? = null,
    var carrier: String? = null,
    var cityCode: Int? = null,
    var deviceId: String? = null,
    var distinctId: String? = null,
    var eventId: String? = null,
    var eventType: String? = null,
    var extraInfo: ExtraInfo? = null,
    var isFirstVisit: Int? = null,
    var isLogin: Int? = null,
    var isWifi: Int? = null,
    var latitude: Double? = null,
    var libVersion: String? = null,
    var longitude: Double? = null,
    var manufacturer: String? = null,
    var model: String? = null,
    var networkType: String? = null,
    var os: String? = null,
    var osVersion: String? = null,
    var provinceCode: Int? = null,
    var screenHeight: Int? = null,
    var screenWidth: Int? = null,
    var userId: String? = null,
    var utmMedium: String? = null,
    var utmSource: String? = null,
    var utmTerm: String? = null,
    var visitTime: String? = null,
    var visitUrl: String? = null
)
