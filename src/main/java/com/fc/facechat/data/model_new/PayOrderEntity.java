/*
 * Carries the server's reply when a payment order is placed: the order id, prepay id and payment
 * parameters, each bound to its snake_case key.
 */
package com.fc.facechat.data.model_new;

import com.fc.facechat.core.base.a.BaseEntity;
import com.google.gson.annotations.SerializedName;

/**
 * Description:完成支付订单流程
 */
public class PayOrderEntity extends BaseEntity {

    /**
     * order_id is read into an int, so an id past Integer.MAX_VALUE fails to parse.
     */
    @SerializedName("order_id")
    private int orderId;
    @SerializedName("prepay_id")
    private String prepayId;
    /**
     * pay_params stays a single unparsed string here.
     */
    @SerializedName("pay_params")
    private String payParams;

    public void setOrderId(int orderId) {
        this.orderId = orderId;
    }

    public void setPrepayId(String prepayId) {
        this.prepayId = prepayId;
    }

    public void setPayParams(String payParams) {
        this.payParams = payParams;
    }

    public int getOrderId() {
        return orderId;
    }

    public String getPrepayId() {
        return prepayId;
    }

    public String getPayParams() {
        return payParams;
    }
}
