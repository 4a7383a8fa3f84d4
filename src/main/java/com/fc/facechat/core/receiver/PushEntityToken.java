/*
 * Captures the PushEntity type for Gson, so PushReceiver can turn a JSON push payload into a
 * PushEntity through getType().
 */
package com.fc.facechat.core.receiver;

import com.fc.facechat.data.model_new.PushEntity;
import com.google.gson.reflect.TypeToken;

class PushEntityToken extends TypeToken<PushEntity> {
    final PushReceiver receiver;

    PushEntityToken(PushReceiver receiver)
    {
        this.receiver = receiver;
    }
}
