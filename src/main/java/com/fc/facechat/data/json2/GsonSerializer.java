/*
 * Converts a Serializable object into a Gson JsonElement tree, naming keys through
 * SerializerFieldNaming and writing Dates as yyyyMMdd digits, so the time of day is dropped.
 */
package com.fc.facechat.data.json2;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;

import java.io.Serializable;

/**
 * 序列化实体辅助类
 */
public class GsonSerializer {
    private static final String DATE_FORMAT = "yyyyMMdd";

    /**
     * A new Gson is built on every call, and nothing is cached between calls.
     */
    public JsonElement toJson(Serializable obj) {
        return createGson().toJsonTree(obj);
    }

    private Gson createGson() {
        return new GsonBuilder()
                .setDateFormat(DATE_FORMAT)
                .setFieldNamingStrategy(new SerializerFieldNaming(this))
                .enableComplexMapKeySerialization()
                .setDateFormat(DATE_FORMAT)
                .create();
    }
}
