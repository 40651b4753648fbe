package com.velnevia.library.utils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;

import java.io.IOException;
import java.io.StringReader;

public final class JsonValidator { // 定义一个工具类，用于JSON校验
    public static final JsonValidator INSTANCE = new JsonValidator(); // 创建单例实例

    private JsonValidator() { // 私有构造函数，防止外部实例化

    }


    /**
     * Only null and "" are rejected before parsing. Any other input, including blank text, is left
     * to the strict parser, which takes one whole JSON value and nothing after it.
     */
    public final boolean isValidJson(String json) {
        if (json != null && !(json.length() == 0)) {
            try {
                // 尝试将json字符串解析为JSON
                JsonReader reader = new JsonReader(new StringReader(json));
                new Gson().getAdapter(JsonElement.class).read(reader);
                return reader.peek() == JsonToken.END_DOCUMENT; // 如果解析成功，返回true
            } catch (JsonParseException | IOException e) { // 解析失败时捕获异常
                return false; // 如果解析失败，返回false
            }
        }
        return false; // 如果json为null或空字符串，返回false
    }
}
