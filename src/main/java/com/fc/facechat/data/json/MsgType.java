/*
 * Supplies MsgEntity as the Gson target type for parseMsg.
 */
package com.fc.facechat.data.json;

import com.fc.facechat.live.entity.MsgEntity;

final class MsgType extends com.google.gson.reflect.TypeToken<MsgEntity> { }
