package com.fc.facechat.data.model_new;

import com.fc.facechat.core.base.a.BaseEntity;

/**
 * Reply of the withdraw-rate request: the most yuan the user's tickets can be withdrawn as.
 */
public class RateMoneyEntity extends BaseEntity {
    private double money;

    public double getMoney() {
        return money;
    }
}
