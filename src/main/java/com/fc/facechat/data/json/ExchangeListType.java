/*
 * Keeps List<ExchangeEntity> past erasure for parseExchangeList's Gson call.
 */
package com.fc.facechat.data.json;

import com.fc.facechat.data.model_new.ExchangeEntity;

import java.util.List;

final class ExchangeListType extends com.google.gson.reflect.TypeToken<List<ExchangeEntity>> { }
