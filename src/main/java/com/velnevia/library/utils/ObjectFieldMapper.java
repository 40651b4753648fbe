/*
 * Copies an object's own declared fields into a name-to-value map by reflection. toFieldMap drops
 * null values and three fixed names. toFilteredMap drops null values and the longer name list from
 * ExcludedFieldsProvider, read through a lazy holder on first use. Both return an empty map for
 * null input, and a partial map if reflection fails partway through.
 */
package com.velnevia.library.utils;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.Intrinsics;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 通过反射将对象的字段映射为 Map
 */
public final class ObjectFieldMapper {
    public static final ObjectFieldMapper INSTANCE;
    /**
     * Evaluated on the first getExcludedFields call and cached after that.
     */
    private static final Lazy excludedFieldsLazy;

    private ObjectFieldMapper() {}

    static {
        // 创建 ObjectFieldMapper 类的单例实例
        ObjectFieldMapper mapper = new ObjectFieldMapper();
        INSTANCE = mapper; // 将单例实例赋值给 INSTANCE 常量

        // 延迟初始化需要排除的字段名列表
        excludedFieldsLazy = LazyKt.lazy(ExcludedFieldsProvider.INSTANCE);
    }

    private static List getExcludedFields() {
        return (List)excludedFieldsLazy.getValue();
    }
    // 将对象转换为字段映射的函数
    public static Map<String, Object> toFieldMap(Object obj) {
        // 创建一个用于存储字段名和值的 HashMap
        Map<String, Object> map = (Map)(new HashMap());

        // 如果传入的对象为 null，直接返回空的 map
        if (obj == null) {
            // 返回一个空的映射
            return map;
        } else {
            // 获取对象类中声明的所有字段（包括私有字段）
            Field[] declaredFields = obj.getClass().getDeclaredFields();
            // One try wraps the whole loop, so an exception on any field stops the loop, and
            // fields already added stay in the map.
            try {
                // 遍历对象的所有字段
                for (Field field : declaredFields) {
                    Intrinsics.checkNotNullExpressionValue(field, "field");
                    // Needed to read private fields; without it, field.get throws
                    // IllegalAccessException.
                    field.setAccessible(true);
                    // 跳过值为空的字段以及 serialVersionUID、Companion、CREATOR
                    if (field.get(obj) != null && !Intrinsics.areEqual(field.getName(), "serialVersionUID") && !Intrinsics.areEqual(field.getName(), "Companion") && !Intrinsics.areEqual(field.getName(), "CREATOR")) {
                        String name = field.getName();
                        Intrinsics.checkNotNullExpressionValue((Object) name, "field.name");
                        Object value = field.get(obj);
                        Intrinsics.checkNotNullExpressionValue(value, "field.get(obj)");
                        map.put(name, value);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return map;
        }
    }

    public static Map<String , Object> toFilteredMap(Object obj) {
        Map<String , Object> map = new HashMap<>();
        if (obj == null) {
            return map;
        }

        // getDeclaredFields omits inherited fields and includes static ones, so static constants
        // land in the map unless they are excluded by name.
        Field[] declaredFields = obj.getClass().getDeclaredFields();
        try {
            for (Field field : declaredFields) {
                Intrinsics.checkNotNullExpressionValue(field, "field");
                field.setAccessible(true);
                Object value = field.get(obj);
                String fieldName = field.getName();

                // Example: fields name="a" and id=null plus a static serialVersionUID give
                // {name=a}. A field named tenancyList is left out even when it is set.
                if((value != null) && !getExcludedFields().contains(fieldName)) {
                    Intrinsics.checkNotNullExpressionValue((Object) fieldName, "field.name");
                    Object fieldValue = field.get(obj);
                    Intrinsics.checkNotNullExpressionValue(fieldValue, "field.get(obj)");
                    map.put(fieldName, fieldValue);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return map;
    }
}
