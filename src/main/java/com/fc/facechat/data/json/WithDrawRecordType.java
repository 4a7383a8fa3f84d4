/*
 * Supplies WithDrawRecordEntity as the Gson target type for parseWithdrawRecord.
 */
package com.fc.facechat.data.json;

import com.fc.facechat.data.model_new.WithDrawRecordEntity;

final class WithDrawRecordType extends com.google.gson.reflect.TypeToken<WithDrawRecordEntity> { }
