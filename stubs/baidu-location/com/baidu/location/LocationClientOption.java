// Stand-in for the Baidu location SDK's options, not the library's code.
package com.baidu.location;

/**
 * Only the two address flags take effect here, since LocationClient reads nothing else; coorType
 * is ignored, so fixes stay BD-09, unlike Baidu's SDK, which converts to the requested type.
 */
public class LocationClientOption {
    public enum LocationMode { Hight_Accuracy, Battery_Saving, Device_Sensors }

    private LocationMode locationMode = LocationMode.Hight_Accuracy;
    private boolean openGps, ignoreCacheException = true, ignoreKillProcess = true;
    String coorType = "gcj02";
    boolean needAddress, needLocationDescribe;

    public LocationMode getLocationMode() { return locationMode; }

    public void setLocationMode(LocationMode mode) { locationMode = mode; }

    public boolean isOpenGps() { return openGps; }

    public void setOpenGps(boolean open) { openGps = open; }

    public boolean isIgnoreCacheException() { return ignoreCacheException; }

    public void setIgnoreCacheException(boolean ignore) { ignoreCacheException = ignore; }

    public boolean isIgnoreKillProcess() { return ignoreKillProcess; }

    public void setIgnoreKillProcess(boolean ignore) { ignoreKillProcess = ignore; }

    public void setCoorType(String coorType) { this.coorType = coorType; }

    public void setIsNeedAddress(boolean need) { needAddress = need; }

    public void setIsNeedLocationDescribe(boolean need) { needLocationDescribe = need; }
}
