/*
 * Maps the integer update code in JSON onto the UpdateInfo.UpdateType enum for Gson; GsonHelper
 * registers it, and deserialize just forwards to deserializeUpdateType.
 */
package com.fc.facechat.data.json2;

import com.fc.facechat.core.update.entity.UpdateInfo;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

/**
 * 把数值转换成对应的更新类型
 */

public class UpdateTypeDeserializer implements JsonDeserializer<UpdateInfo.UpdateType> {


    @Override
    public UpdateInfo.UpdateType deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        return deserializeUpdateType(json, typeOfT, context);
    }

    public UpdateInfo.UpdateType deserializeUpdateType(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        UpdateInfo.UpdateType updateType;
        // getAsInt also accepts a numeric string, so "2" and 2 both yield Force.
        switch (json.getAsInt()) {
            case 0:
                updateType = UpdateInfo.UpdateType.LatestVersion;
                break;
            case 1:
                updateType = UpdateInfo.UpdateType.Remind;
                break;
            case 2:
                updateType = UpdateInfo.UpdateType.Force;
                break;
            case 3:
                updateType = UpdateInfo.UpdateType.Silent;
                break;
            // Any code outside 0 to 3, such as 4 or -1, becomes Other instead of throwing, so an
            // unknown code still parses.
            default:
                updateType = UpdateInfo.UpdateType.Other;
                break;
        }
        return updateType;
    }
}
