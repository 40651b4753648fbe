/*
 * Map contract with a search around a coordinate and a room query by city, area and keyword with a
 * refresh flag. Defaults fills in left-out arguments from mask bits and then calls the view.
 */
package app.ui.view2;

import com.velnevia.mlgb.mvp.model.entity.MlgbLatLng;

public interface MapView2 {
    void mapSearch(MlgbLatLng latLng);

    void getRooms(String city, String area, String keyword, boolean refresh);

    public final class Defaults {
        // 按 mask 填入默认参数
        public static void getRooms(MapView2 view, String city, String area, String keyword, boolean refresh, int mask, Object unused) {
            // A non-null last argument throws UnsupportedOperationException, so callers must pass
            // null there.
            if (unused != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getRooms");
            } else {
                // Bits 1, 2 and 4 set city, area and keyword to null, and bit 8 sets refresh to
                // true. With mask 0x0E only city is kept, giving getRooms(city, null, null, true).
                if ((mask & 1) != 0) {
                    city = (String)null;
                }

                if ((mask & 2) != 0) {
                    area = (String)null;
                }

                if ((mask & 4) != 0) {
                    keyword = (String)null;
                }

                if ((mask & 8) != 0) {
                    refresh = true;
                }

                view.getRooms(city, area, keyword, refresh);
            }
        }

        // 按 mask 填入默认参数
        public static void mapSearch(MapView2 view, MlgbLatLng latLng, int mask, Object unused) {
            if (unused != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: mapSearch");
            } else {
                // Bit 1 makes latLng null, so mapSearch receives no coordinate.
                if ((mask & 1) != 0) {
                    latLng = (MlgbLatLng)null;
                }

                view.mapSearch(latLng);
            }
        }
    }
}
