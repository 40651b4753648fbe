/*
 * Builds the seven-entry icon list in a fixed order, with the default launcher pair first. Each
 * entry pairs a square and a round mipmap with a string key; the trailing false, 8 and null
 * arguments are the same for every entry.
 */
package com.velnevia.mlgb.base;

import com.velnevia.library.utils.IconData;
import com.velnevia.mlgb.R;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import java.util.ArrayList;
import java.util.List;

final class AppIconListInitializer extends Lambda<List<IconData>> implements Function0<List<IconData>> {
    @Override
    public final List<IconData> invoke() {
        // A fresh ArrayList is made on every invoke; AppIconManager's lazy field calls invoke only
        // once, so the same list is reused.
        ArrayList<IconData> arrayList = new ArrayList<>();
        arrayList.add(new IconData(R.mipmap.ic_launcher, R.mipmap.ic_launcher_round, "com.velnevia.mlgb.icon_default", false, 8, null));
        arrayList.add(new IconData(R.mipmap.ic_new_year, R.mipmap.ic_new_year_round, "com.velnevia.mlgb.icon_christmas", false, 8, null));
        arrayList.add(new IconData(R.mipmap.ic_jiong, R.mipmap.ic_jiong_round, "com.velnevia.mlgb.icon_jiong", false, 8, null));
        arrayList.add(new IconData(R.mipmap.ic_question, R.mipmap.ic_question_round, "com.velnevia.mlgb.icon_question", false, 8, null));
        arrayList.add(new IconData(R.mipmap.ic_onlooker, R.mipmap.ic_onlooker_round, "com.velnevia.mlgb.icon_onlooker", false, 8, null));
        arrayList.add(new IconData(R.mipmap.ic_cosmos, R.mipmap.ic_cosmos_round, "com.velnevia.mlgb.icon_cosmos", false, 8, null));
        arrayList.add(new IconData(R.mipmap.ic_bother, R.mipmap.ic_bother_round, "com.velnevia.mlgb.icon_bother", false, 8, null));
        return arrayList;
    }

    AppIconListInitializer() {
        super(0);
    }

    public static final AppIconListInitializer instance = new AppIconListInitializer();
}
