/*
 * Supplies RateMoneyEntity as the Gson target type for parseRateMoney.
 */
package com.fc.facechat.data.json;

import com.fc.facechat.data.model_new.RateMoneyEntity;

final class RateMoneyType extends com.google.gson.reflect.TypeToken<RateMoneyEntity> { }
