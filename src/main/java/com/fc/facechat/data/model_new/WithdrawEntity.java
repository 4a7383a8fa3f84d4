package com.fc.facechat.data.model_new;

import com.fc.facechat.core.base.a.BaseEntity;

/**
 * Reply of a withdraw request; desc is the reason shown when it failed.
 */
public class WithdrawEntity extends BaseEntity {
    private String desc;

    public String getDesc() {
        return desc;
    }
}
