package com.fc.facechat.data.model_new;

import com.fc.facechat.core.base.a.BaseEntity;

/**
 * Description:兑换的返回信息，空的
 */

public class ExchangeEntity extends BaseEntity {
}
