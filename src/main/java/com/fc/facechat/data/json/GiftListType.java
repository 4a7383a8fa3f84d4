/*
 * Keeps List<GiftEntity> past erasure for parseGiftList's Gson call.
 */
package com.fc.facechat.data.json;

import com.fc.facechat.live.gift.enity.GiftEntity;

import java.util.List;

final class GiftListType extends com.google.gson.reflect.TypeToken<List<GiftEntity>> { }
