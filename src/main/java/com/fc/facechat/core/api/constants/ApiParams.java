/*
 * Holds the query and form keys that API requests are built with, so every caller uses the same
 * spelling for each key the server expects.
 */
package com.fc.facechat.core.api.constants;

/**
 * Request parameter keys.
 */
public class ApiParams {
    public static final String GUID = "guid";
    public static final String DEVICE_ID = "device_id";
    public static final String ROOM_ID = "room_id";
    public static final String PAGE = "page";
    /**
     * The constant is named PAGE_SIZE but its wire key is "page_count", which matches the
     * page_count parameter in the URL templates.
     */
    public static final String PAGE_SIZE = "page_count";
    // a user to look up; USER_ID is the sender of a gift
    public static final String uidKey = "uid";
    public static final String USER_ID = "user_id";
    public static final String thirdtoken = "thirdtoken", openid = "openid", source = "source", Platform = "platform";
    public static final String GIFT_ID = "gift_id", COUNT = "count";
    public static final String TYPE = "type", ACCOUNT = "account", NAME = "name", AMOUNT = "amount", CHANNEL = "channel";
    public static final String TICKET = "ticket";
    public static final String NICKNAME = "nickname", GENDER = "gender", AREA = "area", DESC = "desc", THUMB_URL = "thumb_url";
}
