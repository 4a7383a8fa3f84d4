package com.fc.facechat.data.model_new;

import com.fc.facechat.core.base.a.BaseEntity;

import java.util.List;

/**
 * One page of withdraw records and the total withdrawn (shown after "¥").
 */
public class WithDrawRecordEntity extends BaseEntity {
    private String total;
    private List<WithdrawRecordItemEntity> results;

    public String getTotal() {
        return total;
    }

    public List<WithdrawRecordItemEntity> getResults() {
        return results;
    }
}
