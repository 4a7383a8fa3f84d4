/*
 * Keeps List<TopUpPackageEntity> past erasure for parseTopUpPackages's Gson call.
 */
package com.fc.facechat.data.json;

import com.fc.facechat.data.model_new.TopUpPackageEntity;

import java.util.List;

final class TopUpPackageListType extends com.google.gson.reflect.TypeToken<List<TopUpPackageEntity>> { }
