/*
 * Supplies the field names that ObjectFieldMapper.toFilteredMap leaves out of its maps. The list
 * is built when the lazy holding this function is first read.
 */
package com.velnevia.library.utils;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import java.util.List;

final class ExcludedFieldsProvider extends Lambda implements Function0 {
    public static final ExcludedFieldsProvider INSTANCE;

    @Override
    public List invoke() {
        // Names must match declared field names exactly, including case.
        return kotlin.collections.CollectionsKt.listOf(new String[]{"serialVersionUID", "Companion", "CREATOR", "bedroomsList", "facilitiesList", "check_inList", "tenancyList"});
    }

    ExcludedFieldsProvider() {
        super(0);
    }

    static {
        // 创建 ExcludedFieldsProvider 的单例实例
        ExcludedFieldsProvider provider = new ExcludedFieldsProvider();
        INSTANCE = provider; // 将单例实例赋值给 INSTANCE 常量
    }
}
