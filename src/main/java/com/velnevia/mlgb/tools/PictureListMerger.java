/*
 * Zip combiner that appends each PictureInfo to the accumulated list and returns that same list,
 * changed in place.
 */
package com.velnevia.mlgb.tools;

import com.velnevia.mlgb.mvp.model.entity.PictureInfo;

import io.reactivex.functions.BiFunction;

import java.util.List;

final class PictureListMerger<T1, T2, R> implements BiFunction<List<PictureInfo>, PictureInfo, List<PictureInfo>> {
    public static final PictureListMerger INSTANCE = new PictureListMerger();

    @Override
    public final List<PictureInfo> apply(List<PictureInfo> t1, PictureInfo t2) {
        t1.add(t2);
        return t1;
    }
}
