/*
 * Builds the app's configured Gson and offers three static read helpers, each of which makes a
 * fresh Gson through createGson. Every call therefore gets the custom field naming, the UpdateType
 * and Date deserializers and the date pattern.
 */
package com.fc.facechat.data.json2;

import com.fc.facechat.core.update.entity.UpdateInfo;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;

import java.util.Date;
import java.util.LinkedHashMap;

/**
 * 增加自定义的Json解析增强类
 */

public final class GsonHelper {
    private static final String DATE_FORMAT = "yyyyMMddHHmmss";

    /**
     * The raw LinkedHashMap keeps the JSON object's key order, while nested objects come back as
     * Gson's own map type and numbers as Double.
     */
    public static LinkedHashMap fromJsonToMap(JsonElement element) {
        return createGson().fromJson(element, LinkedHashMap.class);
    }

    public static <T> T fromJson(JsonElement element, Class<T> classOfT) {
        return createGson().fromJson(element, classOfT);
    }

    public static <T> T fromJson(String json, Class<T> classOfT) {
        return createGson().fromJson(json, classOfT);
    }

    /**
     * DateDeserializer only reads, so when this Gson writes a Date it falls through to the adapter
     * built from DATE_FORMAT, which gives fourteen digits from year to second.
     */
    public static Gson createGson() {
        return new GsonBuilder()
                .setFieldNamingStrategy(new FieldNameStrategy())
                .registerTypeAdapter(UpdateInfo.UpdateType.class, new UpdateTypeDeserializer())
                .registerTypeAdapter(Date.class, new DateDeserializer())
                .setDateFormat(DATE_FORMAT)
                .enableComplexMapKeySerialization()
                .create();
    }
}
