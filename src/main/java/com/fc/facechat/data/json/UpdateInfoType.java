/*
 * Supplies UpdateInfo as the Gson target type for parseUpdateInfo.
 */
package com.fc.facechat.data.json;

import com.fc.facechat.core.update.entity.UpdateInfo;

final class UpdateInfoType extends com.google.gson.reflect.TypeToken<UpdateInfo> { }
