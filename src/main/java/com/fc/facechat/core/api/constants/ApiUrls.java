package com.fc.facechat.core.api.constants;

import com.fc.facechat.AppConfig;

/**
 * Every API URL, built from AppConfig.API_HOST. A template with placeholders is filled with
 * String.format in its callers' argument order; a signed template ends with the time and the
 * signature (_t_, _s_). A bare endpoint is passed to RequestSigner.sign(url, params, time).
 */
public class ApiUrls {
    public static final String baseUrl = AppConfig.API_HOST;
    public static final String imageBaseUrl = baseUrl;

    // (device id) splash start image and server time; (guid) app init
    public static final String initUrl = baseUrl + "app/start?device_id=%s";
    public static final String appInitUrl = baseUrl + "app/init?guid=%s";
    // (guid, time, sign)
    public static final String guidUrl = baseUrl + "user/guid?guid=%s&_t_=%s&_s_=%s";
    // user info: (uid, guid, need_follow, time, sign) and (follow_id, guid, need_follow, time, sign)
    public static final String followUrl = baseUrl + "user/info?uid=%s&guid=%s&need_follow=%s&_t_=%s&_s_=%s";
    public static final String infoUrl = followUrl;
    public static final String checkFollowUrl = baseUrl + "user/info?follow_id=%s&guid=%s&need_follow=%s&_t_=%s&_s_=%s";
    // (uids joined by commas, guid, time, sign)
    public static final String USER_INFO_URL = baseUrl + "user/batch?uids=%s&guid=%s&_t_=%s&_s_=%s";
    // (level id, guid, time, sign)
    public static final String NEXT_LEVEL_URL = baseUrl + "user/level?level_id=%s&guid=%s&_t_=%s&_s_=%s";
    // (uid, page, page size, guid, time, sign)
    public static final String friendsListUrl = baseUrl + "user/friends?uid=%s&page=%s&page_count=%s&guid=%s&_t_=%s&_s_=%s";
    public static final String CONTRIBUTION_RANK_URL = baseUrl + "user/contributors?uid=%s&page=%s&page_count=%s&guid=%s&_t_=%s&_s_=%s";
    // (uid, page, page size, need_follow_relation, guid, time, sign)
    public static final String FOLLOW_LIST_URL = baseUrl + "user/followers?uid=%s&page=%s&page_count=%s&need_follow_relation=%s&guid=%s&_t_=%s&_s_=%s";
    public static final String FAVOR_LIST_URL = baseUrl + "user/followees?uid=%s&page=%s&page_count=%s&need_follow_relation=%s&guid=%s&_t_=%s&_s_=%s";
    // (page, guid, time, sign): new followers
    public static final String INFO_LIST_URL = baseUrl + "message/followers?page=%s&guid=%s&count=20&_t_=%s&_s_=%s";
    // (page, device id, time, sign)
    public static final String liveListUrl = baseUrl + "live/list?page=%s&device_id=%s&page_count=18&_t_=%s&_s_=%s";
    // (room id, page, page size, guid, time, sign)
    public static final String ROOM_CONTRIBUTE_LIST = baseUrl + "room/contributors?room_id=%s&page=%s&page_count=%s&guid=%s&_t_=%s&_s_=%s";
    // (room id, chat id, guid)
    public static final String UPLOAD_ROOM_CHAT_ID = baseUrl + "room/chat?room_id=%s&chat_id=%s&guid=%s";
    // (guid, time, sign)
    public static final String giftListUrl = baseUrl + "gift/list?guid=%s&_t_=%s&_s_=%s";
    public static final String PACKAGE_LIST = baseUrl + "pay/packages?guid=%s&_t_=%s&_s_=%s";
    public static final String shareRecordUrl = baseUrl + "share/record?guid=%s&type=share&_t_=%s&_s_=%s";
    // (file id, guid, time, sign)
    public static final String UPLOAD_SIGN = baseUrl + "upload/sign?file_id=%s&guid=%s&type=upload&_t_=%s&_s_=%s";

    public static final String thirdLoginUrl = baseUrl + "user/login";
    public static final String LOGOUT = baseUrl + "user/logout";
    public static final String UPDATE_USER = baseUrl + "user/update";
    public static final String FOLLOW_URL = baseUrl + "user/follow";
    public static final String UNFOLLOW_URL = baseUrl + "user/unfollow";
    public static final String SEARCH_URL = baseUrl + "user/search";
    public static final String ATTENTION_LIST_URL = baseUrl + "live/attention";
    public static final String CREATE_ROOM = baseUrl + "room/create";
    // closes the room for its host, leaves it for anyone else
    public static final String roomUrl = baseUrl + "room/exit";
    public static final String STATS_URL = baseUrl + "room/stats";
    public static final String STREAM_URL = baseUrl + "room/stream";
    public static final String ROOM_MEMBERS_URL = baseUrl + "room/members";
    public static final String SEND_GIFT = baseUrl + "gift/send";
    public static final String payOrderUrl = baseUrl + "pay/order";
    public static final String MONEY_RATE = baseUrl + "withdraw/rate";
    public static final String WITHDRAW = baseUrl + "withdraw/apply";
    public static final String WITHDRAW_RECORDS = baseUrl + "withdraw/records";
    public static final String PROTOCOL_URL = baseUrl + "protocol.html";
}
