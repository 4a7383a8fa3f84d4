/*
 * Supplies PayOrderEntity as the Gson target type for parsePayOrder.
 */
package com.fc.facechat.data.json;

import com.fc.facechat.data.model_new.PayOrderEntity;

final class PayOrderType extends com.google.gson.reflect.TypeToken<PayOrderEntity> { }
