/*
 * Keeps List<PMEntity> past erasure for parsePmList's Gson call.
 */
package com.fc.facechat.data.json;

import com.fc.facechat.message.entity.PMEntity;

import java.util.List;

final class PMEntityListType extends com.google.gson.reflect.TypeToken<List<PMEntity>> { }
