/*
 * Supplies WithdrawEntity as the Gson target type for parseWithdrawResult.
 */
package com.fc.facechat.data.json;

import com.fc.facechat.data.model_new.WithdrawEntity;

final class WithdrawType extends com.google.gson.reflect.TypeToken<WithdrawEntity> { }
