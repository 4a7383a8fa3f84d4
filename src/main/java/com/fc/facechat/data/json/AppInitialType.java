/*
 * Supplies AppInitialEntity as the Gson target type for parseAppInitial.
 */
package com.fc.facechat.data.json;

import com.fc.facechat.data.model_new.AppInitialEntity;

final class AppInitialType extends com.google.gson.reflect.TypeToken<AppInitialEntity> { }
