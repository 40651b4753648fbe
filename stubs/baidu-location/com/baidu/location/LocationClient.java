// Stand-in for the Baidu location SDK's client, not the library's code. The device's fix comes from a setting:
// the system property "baidu.location" = "latitude,longitude" in BD-09 (bd09ll). Without it, or malformed, each
// request fails with locType 62. When the option asks for an address, the fix is reverse geocoded by the
// Baidu GeoCoder stand-in. Fixes come to the listeners on the main thread while the client is started.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import java.util.ArrayList;
import java.util.List;

public class LocationClient {
    public static final String FIX_PROPERTY = "baidu.location";

    private final Handler main = new Handler(Looper.getMainLooper());
    private final List<BDAbstractLocationListener> listeners = new ArrayList<>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    public LocationClient(Context context) {
    }

    public void registerLocationListener(BDAbstractLocationListener listener) { listeners.add(listener); }

    public void unRegisterLocationListener(BDAbstractLocationListener listener) { listeners.remove(listener); }

    public LocationClientOption getLocOption() { return option; }

    public void setLocOption(LocationClientOption option) { this.option = option; }

    public boolean isStarted() { return started; }

    /** Starting asks for a fix, as the SDK does once its service runs. */
    public void start() {
        if (started) return;
        started = true;
        requestLocation();
    }

    public void stop() { started = false; }

    public void disableLocInForeground(boolean removeNotification) {}

    public int requestLocation() {
        if (!started) return 1;
        BDLocation location = new BDLocation();
        String fix = System.getProperty(FIX_PROPERTY, "");
        String[] parts = fix.split(",");
        try {
            location.latitude = Double.parseDouble(parts[0].trim());
            location.longitude = Double.parseDouble(parts[1].trim());
            location.locType = BDLocation.TypeNetWorkLocation;
        } catch (RuntimeException noFix) {
            main.post(() -> deliver(location));
            return 0;
        }
        if (!option.needAddress) {
            main.post(() -> deliver(location));
            return 0;
        }
        GeoCoder coder = GeoCoder.newInstance();
        coder.setOnGetGeoCodeResultListener(new OnGetGeoCoderResultListener() {
            @Override
            public void onGetGeoCodeResult(GeoCodeResult result) {}

            @Override
            public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
                if (result.error == SearchResult.ERRORNO.NO_ERROR) {
                    location.city = result.getAddressDetail().city;
                    location.district = result.getAddressDetail().district;
                    location.street = result.getAddressDetail().street;
                    if (option.needLocationDescribe) location.locationDescribe = "在" + result.getBusinessCircle() + "附近";
                }
                coder.destroy();
                deliver(location);
            }
        });
        coder.reverseGeoCode(new ReverseGeoCodeOption().location(new LatLng(location.latitude, location.longitude)));
        return 0;
    }

    private void deliver(BDLocation location) {
        if (!started) return;
        for (BDAbstractLocationListener listener : new ArrayList<>(listeners)) listener.onReceiveLocation(location);
    }
}
