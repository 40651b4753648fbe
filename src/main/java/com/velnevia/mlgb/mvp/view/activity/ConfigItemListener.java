/*
 * Checked-change callback handed to each room-configuration adapter built by ConfigAdapterFactory.
 */
package com.velnevia.mlgb.mvp.view.activity;

import com.velnevia.mlgb.mvp.view.adapter.RoomConfigurationAdapter;

public final class ConfigItemListener implements RoomConfigurationAdapter.OnCheckedListener {

    @Override
    public void onCheckedChange(boolean isChecked) {
    }
}
