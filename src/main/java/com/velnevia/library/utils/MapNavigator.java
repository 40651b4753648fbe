/*
 * Lists which of three navigation apps are installed and opens directions in the one the caller
 * picks. getAvailableMaps returns display names built from isPackageInstalled checks. openMap
 * takes one of those same names and hands off to a private launcher, which builds an app-specific
 * URI and starts an activity. Coordinates arrive as strings and each launcher parses or encodes
 * them itself. A name that matches none of the three shows a toast asking the user to install a
 * map app.
 */
package com.velnevia.library.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

import app.ui.toast.ToastKt;
import kotlin.jvm.internal.Intrinsics;

import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;

public final class MapNavigator {
    public static final MapNavigator INSTANCE = new MapNavigator();

    private MapNavigator() {
    }

    /**
     * 使用谷歌地图打开
     */
    private final void navigateGoogleMaps(Context context, String latitude, String longitude) {
        try {
            // The input is converted with gcj02ToWgs84 before the URI is built. A non-numeric
            // latitude or longitude throws NumberFormatException, which the catch below swallows,
            // so nothing opens.
            CoordinateTransform transform = CoordinateTransform.INSTANCE;
            double lat = Double.parseDouble(latitude);
            double lng = Double.parseDouble(longitude);
            Double[] latLng = transform.gcj02ToWgs84(lat, lng);

            if (latLng != null) {
                String targetLat = String.valueOf(latLng[0].doubleValue());
                String targetLng = String.valueOf(latLng[1].doubleValue());
                String mode = "w";
                // 谷歌地图 URI
                String googleMapsUri = "google.navigation:q=" + targetLat + "," + targetLng + "&mode=" + mode;
                Uri uri = Uri.parse(googleMapsUri);
                Intent mapIntent = new Intent(Intent.ACTION_VIEW, uri);
                // Pinning the package makes startActivity fail, rather than show a chooser, when
                // that app is missing; the failure is swallowed.
                mapIntent.setPackage("com.google.android.apps.maps");
                context.startActivity(mapIntent);
            }
        } catch (Exception e) {
            // 忽略异常
        }
    }

    /**
     * 使用百度地图打开
     */
    private final void navigateBaiduMap(Context context, String latitude, String longitude, String dName) {
        try {
            Double[] bd09 = CoordinateTransform.INSTANCE.gcj02ToBd09(Double.parseDouble(latitude), Double.parseDouble(longitude));

            if (bd09 != null) {
                // 参数编码后再拼接，避免破坏 intent URI
                String baiduMapsUri = "intent://map/direction?" +
                        "origin=我的位置&" +
                        "destination=" + Uri.encode(dName) + "&" +
                        "mode=driving&src=yourCompanyName|yourAppName#Intent;" +
                        "scheme=bdapp;package=com.baidu.BaiduMap;end";

                // parseUri reads the #Intent;…;end fragment into a scheme and target package, so
                // the intent goes only to that app. Any failure, including no matching activity,
                // is printed and ignored.
                Intent intent = Intent.parseUri(baiduMapsUri, 0);
                context.startActivity(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 根据包名检测地图应用是否存在
     */
    private final boolean isPackageInstalled(Context context, String packageName) {
        PackageManager packageManager = context.getPackageManager();
        // The returned list holds only packages visible to this app, so the result depends on the
        // platform's package visibility rules.
        List<PackageInfo> packageInfos = packageManager.getInstalledPackages(0);

        ArrayList<String> packageNames = new ArrayList<>();

        if (packageInfos != null) {
            for (int i = 0; i < packageInfos.size(); i++) {
                String name = packageInfos.get(i).packageName;
                packageNames.add(name);
            }
        }
        // Requires an exact package-name match; a null list yields false.
        return packageNames.contains(packageName);
    }

    /**
     * 使用高德地图打开
     */
    private final void navigateAmap(Context context, String latitude, String longitude, String dName) {
        try {
            // 参数编码后再拼接，避免破坏 intent URI
            String uri = "androidamap://route?sourceApplication=softname&sname=我的位置&dlat=" + Uri.encode(latitude) + "&dlon=" + Uri.encode(longitude) + "&dname=" + Uri.encode(dName) + "&dev=0&m=0&t=1";
            Intent intent = Intent.parseUri(uri, 0);
            context.startActivity(intent);

        } catch (URISyntaxException e) {
            e.printStackTrace();
        }
    }


    /**
     * 获取设备上可用的地图类型列表
     */
    public final List<String> getAvailableMaps(Context context) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        ArrayList<String> availableMaps = new ArrayList<>();
        // The order of the checks fixes the list order, and each added string is exactly a name
        // that openMap's switch recognises.
        if (isPackageInstalled(context, "com.google.android.apps.maps")) {
            availableMaps.add("谷歌地图");
        }
        if (isPackageInstalled(context, "com.autonavi.minimap")) {
            availableMaps.add("高德地图");
        }
        if (isPackageInstalled(context, "com.baidu.BaiduMap")) {
            availableMaps.add("百度地图");
        }
        return availableMaps;
    }

    /**
     * 打开地图导航
     */
    public final void openMap(Context context, String latitude, String longitude, String mapName, String dName) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(latitude, "latitude");
        Intrinsics.checkParameterIsNotNull(longitude, "longitude");
        Intrinsics.checkParameterIsNotNull(mapName, "mapName");
        Intrinsics.checkParameterIsNotNull(dName, "dName");

        // This is a string switch: each case constant is the hashCode of a name, and equals
        // confirms the match. Another string with a colliding hash therefore still falls through
        // to the toast.
        switch (mapName.hashCode()) {
            case 927679414:
                if (mapName.equals("百度地图")) {
                    navigateBaiduMap(context, latitude, longitude, dName);
                    return;
                }
                break;
            case 1096458883:
                if (mapName.equals("谷歌地图")) {
                    navigateGoogleMaps(context, latitude, longitude);
                    return;
                }
                break;
            case 1205176813:
                if (mapName.equals("高德地图")) {
                    navigateAmap(context, latitude, longitude, dName);
                    return;
                }
                break;
        }

        // Reached for any name not matched above, including an empty one.
        ToastKt.showToast(context, "请先安装地图应用");
    }
}
