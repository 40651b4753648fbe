/*
 * Kotlin no-argument function that builds the room-attribute RoomConfigurationAdapter, starting
 * with an empty TextBean list and an AttributeItemListener. SubletNextActivity passes the shared
 * INSTANCE to a lazy, so invoke runs once per activity, on first use.
 */
package com.velnevia.mlgb.mvp.view.activity;

import com.velnevia.mlgb.mvp.model.entity.TextBean;
import com.velnevia.mlgb.mvp.view.adapter.RoomConfigurationAdapter;

import java.util.ArrayList;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class AttributeAdapterFactory extends Lambda<RoomConfigurationAdapter> implements Function0<RoomConfigurationAdapter> {
    public static final AttributeAdapterFactory INSTANCE = new AttributeAdapterFactory();

    AttributeAdapterFactory() {
        super(0);
    }

    @Override
    public final RoomConfigurationAdapter invoke() {
        ArrayList<TextBean> data = new ArrayList<>();
        AttributeItemListener listener = new AttributeItemListener();
        return new RoomConfigurationAdapter(data, listener);
    }
}
