/*
 * Supplies GiftEntity as the Gson target type for parseGift.
 */
package com.fc.facechat.data.json;

import com.fc.facechat.live.gift.enity.GiftEntity;

final class GiftType extends com.google.gson.reflect.TypeToken<GiftEntity> { }
