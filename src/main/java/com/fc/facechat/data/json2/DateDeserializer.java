/*
 * Turns a JSON number of seconds into a java.util.Date for Gson; GsonHelper registers it for Date,
 * and deserialize only forwards to deserializeDate.
 */
package com.fc.facechat.data.json2;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;
import java.util.Date;

public class DateDeserializer implements JsonDeserializer<Date> {
    @Override
    public Date deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        return deserializeDate(json, typeOfT, context);
    }

    // 服务器给的时间是秒，所以这里乘以1000转换成 Date
    public Date deserializeDate(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        // getAsLong reads a JSON number or a numeric string; for example 1500000000 gives a Date
        // at 1500000000000 milliseconds.
        long seconds = json.getAsLong();
        return new Date(seconds * 1000);
    }
}
