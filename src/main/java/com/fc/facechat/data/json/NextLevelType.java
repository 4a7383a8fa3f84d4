/*
 * Supplies NextLevelEntity as the Gson target type for parseNextLevelInfo.
 */
package com.fc.facechat.data.json;

import com.fc.facechat.data.model_new.NextLevelEntity;

final class NextLevelType extends com.google.gson.reflect.TypeToken<NextLevelEntity> { }
