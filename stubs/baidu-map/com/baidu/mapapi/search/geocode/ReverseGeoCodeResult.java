// Stand-in for the Baidu map SDK's reverse geocoding result, not the library's code.
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import java.util.List;

/**
 * Only a few getters and address parts exist here; Baidu's result has more, such as
 * getSematicDescription and a street number.
 */
public class ReverseGeoCodeResult extends SearchResult {
    public static class AddressComponent {
        public String province;
        public String city;
        public String district;
        public String street;
    }

    AddressComponent addressDetail;
    String address;
    String businessCircle;
    List<PoiInfo> poiList;
    LatLng location;

    public AddressComponent getAddressDetail() { return addressDetail; }

    public String getAddress() { return address; }

    public String getBusinessCircle() { return businessCircle; }

    public List<PoiInfo> getPoiList() { return poiList; }

    public LatLng getLocation() { return location; }
}
