// Stand-in for the Baidu map SDK's geocoder (Baidu's servers can't be had), not the library's code: reverse
// geocoding answers from a small local gazetteer, the nearest place within 50 km of the point.
package com.baidu.mapapi.search.geocode;

import android.os.Handler;
import android.os.Looper;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import java.util.Collections;

/**
 * Reverse geocoding is the only lookup in this stub, and onGetGeoCodeResult is never called,
 * unlike Baidu's GeoCoder, which also geocodes addresses.
 */
public class GeoCoder {
    /** Places in BD-09: name, province, city, district, street, latitude, longitude. */
    private static final String[][] PLACES = {
            {"天府广场", "四川省", "成都市", "青羊区", "人民南路一段", "30.663554", "104.072258"},
            {"春熙路", "四川省", "成都市", "锦江区", "红星路三段", "30.657388", "104.081042"},
            {"武侯祠", "四川省", "成都市", "武侯区", "武侯祠大街", "30.648497", "104.048931"},
            {"天府软件园", "四川省", "成都市", "高新区", "天府大道中段", "30.546941", "104.071581"},
            {"建设路", "四川省", "成都市", "成华区", "建设北路", "30.672330", "104.108270"},
            {"解放碑", "重庆市", "重庆市", "渝中区", "民族路", "29.563010", "106.584010"},
            {"观音桥", "重庆市", "重庆市", "江北区", "建新北路", "29.581020", "106.541030"},
            {"人民广场", "上海市", "上海市", "黄浦区", "南京东路", "31.238062", "121.480234"},
    };
    private static final double MAX_METRES = 50_000;

    private OnGetGeoCoderResultListener listener;

    public static GeoCoder newInstance() {
        return new GeoCoder();
    }

    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
        this.listener = listener;
    }

    /** The result comes to the listener on the main thread, as from the SDK. */
    public boolean reverseGeoCode(ReverseGeoCodeOption option) {
        if (option == null || option.location == null) return false;
        // The lookup runs at once on the calling thread and only the delivery is posted, whereas
        // Baidu's SDK asks its servers for the answer.
        ReverseGeoCodeResult result = lookUp(option.location);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) listener.onGetReverseGeoCodeResult(result);
        });
        return true;
    }

    public void destroy() {
        listener = null;
    }

    static double metres(LatLng a, double lat, double lng) {
        double dLat = Math.toRadians(lat - a.latitude), dLng = Math.toRadians(lng - a.longitude);
        double h = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(a.latitude)) * Math.cos(Math.toRadians(lat)) * Math.pow(Math.sin(dLng / 2), 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(h));
    }

    static ReverseGeoCodeResult lookUp(LatLng point) {
        String[] nearest = null;
        double best = MAX_METRES;
        for (String[] place : PLACES) {
            double d = metres(point, Double.parseDouble(place[5]), Double.parseDouble(place[6]));
            if (d <= best) {
                best = d;
                nearest = place;
            }
        }
        ReverseGeoCodeResult result = new ReverseGeoCodeResult();
        result.location = point;
        if (nearest == null) {
            result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
            return result;
        }
        ReverseGeoCodeResult.AddressComponent detail = new ReverseGeoCodeResult.AddressComponent();
        detail.province = nearest[1];
        detail.city = nearest[2];
        detail.district = nearest[3];
        detail.street = nearest[4];
        PoiInfo poi = new PoiInfo();
        poi.name = nearest[0];
        poi.city = nearest[2];
        poi.address = nearest[3] + nearest[4];
        poi.location = new LatLng(Double.parseDouble(nearest[5]), Double.parseDouble(nearest[6]));
        result.addressDetail = detail;
        result.address = nearest[2] + nearest[3] + nearest[4];
        result.businessCircle = nearest[0];
        result.poiList = Collections.singletonList(poi);
        return result;
    }
}
