/*
 * Keeps List<RoomContributeEntity> past erasure for parseContributors's Gson call.
 */
package com.fc.facechat.data.json;

import com.fc.facechat.live.entity.RoomContributeEntity;

import java.util.List;

final class RoomContributeListType extends com.google.gson.reflect.TypeToken<List<RoomContributeEntity>> { }
