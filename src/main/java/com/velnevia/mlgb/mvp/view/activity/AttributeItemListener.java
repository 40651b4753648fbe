/*
 * Checked-change callback handed to each room-attribute adapter that AttributeAdapterFactory
 * creates.
 */
package com.velnevia.mlgb.mvp.view.activity;

import com.velnevia.mlgb.mvp.view.adapter.RoomConfigurationAdapter;

public final class AttributeItemListener implements RoomConfigurationAdapter.OnCheckedListener {

    @Override
    public void onCheckedChange(boolean isChecked) {
    }
}
