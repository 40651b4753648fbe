/*
 * Kotlin no-argument function that builds the room-configuration RoomConfigurationAdapter with an
 * empty TextBean list and a ConfigItemListener. SubletNextActivity hands INSTANCE to a lazy, so
 * one adapter exists per activity and its rows arrive later through setNewData.
 */
package com.velnevia.mlgb.mvp.view.activity;

import com.velnevia.mlgb.mvp.model.entity.TextBean;
import com.velnevia.mlgb.mvp.view.adapter.RoomConfigurationAdapter;

import java.util.ArrayList;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class ConfigAdapterFactory extends Lambda<RoomConfigurationAdapter> implements Function0<RoomConfigurationAdapter> {
    public static final ConfigAdapterFactory INSTANCE = new ConfigAdapterFactory();

    ConfigAdapterFactory() {
        super(0);
    }

    @Override
    public final RoomConfigurationAdapter invoke() {
        ArrayList<TextBean> data = new ArrayList<>();
        ConfigItemListener listener = new ConfigItemListener();
        return new RoomConfigurationAdapter(data, listener);
    }
}
