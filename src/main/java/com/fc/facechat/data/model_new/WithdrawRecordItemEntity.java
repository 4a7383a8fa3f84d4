/*
 * Holds one withdrawal record as plain fields with a matching getter and setter for each, and no
 * logic of its own, so every value comes back exactly as it was set. Accessor names copy the field
 * names with underscores and spelling as they are, for example getAlipay_acccount, so renaming a
 * field means renaming its accessors too.
 */
package com.fc.facechat.data.model_new;

import com.fc.facechat.core.base.a.EmptyHolder;

public class WithdrawRecordItemEntity extends EmptyHolder {
    /**
     * ticket and money are int here, whereas UserEntity keeps ticket as a long.
     */
    private int ticket;
    private int money;
    private String desc;
    private String money_desc;
    private String platform;
    private String fill_in_type;
    /**
     * status and fill_in_type are plain strings; nothing here limits them to a fixed set of
     * values.
     */
    private String status;
    /**
     * withdraw_time is a long while withdraw_success_time below is a String, so the two times
     * cannot be compared without converting one of them.
     */
    private long withdraw_time;
    private String name;
    /**
     * The alipay_ fields and phone are stored as given, with no format check in this class.
     */
    private String alipay_acccount;
    private String phone;
    private String alipay_pay_order_image;
    private String alipay_pay_order_id;

    private String withdraw_success_time;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getFill_in_type() {
        return fill_in_type;
    }

    public void setFill_in_type(String fill_in_type) {
        this.fill_in_type = fill_in_type;
    }

    public long getWithdraw_time() {
        return withdraw_time;
    }

    public void setWithdraw_time(long withdraw_time) {
        this.withdraw_time = withdraw_time;
    }

    public String getAlipay_pay_order_image() {
        return alipay_pay_order_image;
    }

    public void setAlipay_pay_order_image(String alipay_pay_order_image) {
        this.alipay_pay_order_image = alipay_pay_order_image;
    }

    public int getMoney() {
        return money;
    }

    public void setMoney(int money) {
        this.money = money;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getAlipay_pay_order_id() {
        return alipay_pay_order_id;
    }

    public void setAlipay_pay_order_id(String alipay_pay_order_id) {
        this.alipay_pay_order_id = alipay_pay_order_id;
    }

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public String getWithdraw_success_time() {
        return withdraw_success_time;
    }

    public void setWithdraw_success_time(String withdraw_success_time) {
        this.withdraw_success_time = withdraw_success_time;
    }

    public int getTicket() {
        return ticket;
    }

    public void setTicket(int ticket) {
        this.ticket = ticket;
    }

    public String getAlipay_acccount() {
        return alipay_acccount;
    }

    public void setAlipay_acccount(String alipay_acccount) {
        this.alipay_acccount = alipay_acccount;
    }

    public String getMoney_desc() {
        return money_desc;
    }

    public void setMoney_desc(String money_desc) {
        this.money_desc = money_desc;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }
}
