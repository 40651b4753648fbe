package com.velnevia.library.utils;

import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

public final class JsonValidator { // 定义一个工具类，用于JSON校验
    public static final JsonValidator INSTANCE = new JsonValidator(); // 创建单例实例

    private JsonValidator() { // 私有构造函数，防止外部实例化

    }


    /**
     * Only null and "" are rejected before parsing. Any other input, including blank text, is left
     * to the parser.
     */
    public final boolean isValidJson(String json) {
        if (json != null && !(json.length() == 0)) {
            try {
                // 尝试将json字符串解析为JSON
                (new JsonParser()).parse(json);
                return true; // 如果解析成功，返回true
            } catch (JsonParseException e) { // 解析失败时捕获异常
                return false; // 如果解析失败，返回false
            }
        }
        return false; // 如果json为null或空字符串，返回false
    }
}
