/*
 * Keeps List<LiveEntity> past erasure for parseLives's Gson call.
 */
package com.fc.facechat.data.json;

import com.fc.facechat.data.model_new.LiveEntity;

import java.util.List;

final class LiveListType extends com.google.gson.reflect.TypeToken<List<LiveEntity>> { }
