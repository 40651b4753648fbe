/*
 * Mutable serializable holder of eight string fields that describe a device, filled through a
 * constructor and setters and read through getters. Every field stays null until it is assigned.
 * The five-argument constructor sets only the ID, the two versions, the key and the session, so
 * batt, projectMsg and deviceMac can only be filled through their setters.
 */
package com.velnevia.mlgb.mvp.model.entity;

import java.io.Serializable;

public class DeviceBean implements Serializable {

    private String deviceID;
    private String deviceHVer;
    private String deviceSVer;
    private String deviceKey;
    private String deviceSession;
    private String batt;
    private String projectMsg;
    private String deviceMac;

    /**
     * For callers that fill the fields one by one through setters; every field starts as null.
     */
    public DeviceBean() {
    }

    /**
     * Arguments follow the order deviceID, deviceHVer, deviceSVer, deviceKey, deviceSession; all
     * of them are String, so swapped arguments still compile.
     */
    public DeviceBean(String deviceID, String deviceHVer, String deviceSVer, String deviceKey, String deviceSession) {
        this.deviceID = deviceID;
        this.deviceHVer = deviceHVer;
        this.deviceSVer = deviceSVer;
        this.deviceKey = deviceKey;
        this.deviceSession = deviceSession;
    }

    public String getBatt() {
        return batt;
    }

    public String getDeviceHVer() {
        return deviceHVer;
    }

    public String getDeviceID() {
        return deviceID;
    }

    public String getDeviceKey() {
        return deviceKey;
    }

    public String getDeviceMac() {
        return deviceMac;
    }

    public String getDeviceSVer() {
        return deviceSVer;
    }

    public String getDeviceSession() {
        return deviceSession;
    }

    public String getProjectMsg() {
        return projectMsg;
    }

    public void setBatt(String batt) {
        this.batt = batt;
    }

    public void setDeviceHVer(String deviceHVer) {
        this.deviceHVer = deviceHVer;
    }

    public void setDeviceID(String deviceID) {
        this.deviceID = deviceID;
    }

    public void setDeviceKey(String deviceKey) {
        this.deviceKey = deviceKey;
    }

    public void setDeviceMac(String deviceMac) {
        this.deviceMac = deviceMac;
    }

    public void setDeviceSVer(String deviceSVer) {
        this.deviceSVer = deviceSVer;
    }

    public void setDeviceSession(String deviceSession) {
        this.deviceSession = deviceSession;
    }

    public void setProjectMsg(String projectMsg) {
        this.projectMsg = projectMsg;
    }

    /**
     * Prints six fields, each in single quotes; batt and projectMsg are not included, and a null
     * field prints as the word null.
     */
    @Override
    public String toString() {
        return "DeviceBean{" +
                "deviceID='" + deviceID + '\'' +
                ", deviceHVer='" + deviceHVer + '\'' +
                ", deviceSVer='" + deviceSVer + '\'' +
                ", deviceKey='" + deviceKey + '\'' +
                ", deviceSession='" + deviceSession + '\'' +
                ", deviceMac='" + deviceMac + '\'' +
                '}';
    }
}
