/*
 * Supplies LiveEntity as the Gson target type for parseLive.
 */
package com.fc.facechat.data.json;

import com.fc.facechat.data.model_new.LiveEntity;

final class LiveType extends com.google.gson.reflect.TypeToken<LiveEntity> { }
