/*
 * Binds each Amenity row by setting its name text and then looking for a room icon whose id
 * matches the amenity id. The room icons come from the launch configuration held by the
 * application component. The icon image is loaded only when a matching id is found.
 */
package com.velnevia.mlgb.mvp.view.adapter;

import android.app.Activity;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velnevia.mlgb.R;
import com.velnevia.mlgb.base.MlgbApplication;
import com.velnevia.mlgb.mvp.model.entity.Amenity;
import com.velnevia.mlgb.mvp.model.entity.RoomIcon;

import app.res.IdRes;
import app.ui.view.ImageViewKt;

import java.util.Iterator;
import java.util.List;

public final class AmenityAdapter extends BaseQuickAdapter<Amenity, BaseViewHolder> {

    private final Activity activity;

    public AmenityAdapter(List<Amenity> data, Activity activity) {
        super(R.layout.adapter_amenity_item , data);
        this.activity = activity;
    }

    @Override
    protected void convert(BaseViewHolder helper, Amenity item) {
        helper.setText(R.id.tv_name, item.getName());
        // The icon list is fetched again on every bind, so each row sees the current launch
        // configuration.
        final List<RoomIcon> roomIcons = MlgbApplication.Companion.getAppComponent().launchConfigManager().getLaunchConfigBean().getRoom_icons();
        // Find the configured icon whose id matches this amenity
        RoomIcon icon = null;
        Iterator<RoomIcon> iterator = roomIcons.iterator();
        // The flag is needed because after a full scan with no match, icon still holds the last
        // list element, so testing icon for null would not show whether a match was found.
        boolean notNull = false;
        while (iterator.hasNext()) {
            icon = iterator.next();
            if (item.getId() == icon.getId()) {
                notNull = true;
                break;
            }
        }
        if (notNull){
            View itemView = helper.itemView;
            AppCompatImageView iv_icon = (AppCompatImageView) itemView.findViewById(IdRes.iv_icon);
            ImageViewKt.loadImage(iv_icon, icon.getIcon_url(), null, false, false, 14, null);
        }
    }
}
