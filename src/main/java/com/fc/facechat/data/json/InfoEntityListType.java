/*
 * Keeps List<InfoEntity> past erasure for parseInfoList's Gson call.
 */
package com.fc.facechat.data.json;

import com.fc.facechat.message.entity.InfoEntity;

import java.util.List;

final class InfoEntityListType extends com.google.gson.reflect.TypeToken<List<InfoEntity>> { }
