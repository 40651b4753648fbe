// Stand-in for the Baidu location SDK (not on Maven Central; needs native code and Baidu's servers), not the
// library's code: one location fix.
package com.baidu.location;

public class BDLocation {
    public static final int TypeNetWorkLocation = 161;
    public static final int TypeCriteriaException = 62;

    int locType = TypeCriteriaException;
    double latitude, longitude;
    String city, district, street, locationDescribe;

    public int getLocType() { return locType; }

    public double getLatitude() { return latitude; }

    public double getLongitude() { return longitude; }

    public boolean hasAddr() { return city != null; }

    public String getCity() { return city; }

    public String getDistrict() { return district; }

    public String getStreet() { return street; }

    public String getLocationDescribe() { return locationDescribe; }
}
