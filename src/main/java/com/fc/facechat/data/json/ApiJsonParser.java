/*
 * Turns JSON response text into app model objects using one shared Gson instance. Most methods
 * first load the text into an org.json JSONObject and pull out a single wrapper field such as
 * data, results, users, friends or banners. They then hand that field's JSON to Gson with a
 * TypeToken subclass that names the target type, while the other methods give the whole string to
 * Gson. Most methods catch the failure, log it or print a trace, and return null, but parseMsg,
 * parseGift and parseWithdrawRecord let every exception reach the caller.
 */
package com.fc.facechat.data.json;

import com.f1llib.log.Logger;
import com.fc.facechat.core.update.entity.UpdateInfo;
import com.fc.facechat.data.json2.GsonHelper;
import com.fc.facechat.data.model_new.AppInitialEntity;
import com.fc.facechat.data.model_new.Banner;
import com.fc.facechat.data.model_new.ExchangeEntity;
import com.fc.facechat.data.model_new.LiveEntity;
import com.fc.facechat.data.model_new.NextLevelEntity;
import com.fc.facechat.data.model_new.PayOrderEntity;
import com.fc.facechat.data.model_new.RateMoneyEntity;
import com.fc.facechat.data.model_new.SigRefresh;
import com.fc.facechat.data.model_new.TopUpPackageEntity;
import com.fc.facechat.data.model_new.UserEntity;
import com.fc.facechat.data.model_new.UserInfo;
import com.fc.facechat.data.model_new.WithDrawRecordEntity;
import com.fc.facechat.data.model_new.WithdrawEntity;
import com.fc.facechat.live.entity.MsgEntity;
import com.fc.facechat.live.entity.RoomContributeEntity;
import com.fc.facechat.live.gift.enity.GiftEntity;
import com.fc.facechat.message.entity.InfoEntity;
import com.fc.facechat.message.entity.PMEntity;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ApiJsonParser {
    /**
     * Log tag shared by the error messages below.
     */
    private static String TAG = "Dao";

    /**
     * Built once by GsonHelper and shared by every parse method, so any adapters or naming rules
     * it sets apply to all responses.
     */
    public static Gson gson = GsonHelper.createGson();

    public static UpdateInfo parseUpdateInfo(String json) {
        UpdateInfo updateInfo = null;

        try {
            JSONObject jsonObject = new JSONObject(json);
            // getString returns the nested object as JSON text, which Gson then parses a second
            // time. A missing data key throws JSONException, and the method returns null.
            String jsonData = jsonObject.getString("data");
            // Only JSONException is caught here, so a Gson syntax error inside data reaches the
            // caller.
            updateInfo = gson.fromJson(jsonData, new UpdateInfoType().getType());
        } catch (JSONException e) {
            Logger.e(TAG, "error json getUpdateInfo" + e);
        }
        return updateInfo;
    }

    public static UserInfo parseUserInfo(String json) {
        UserInfo userInfo = null;
        try {
            // The whole response is the user object, with no wrapper field. Any failure prints a
            // stack trace and returns null.
            userInfo = gson.fromJson(json, new UserInfoType().getType());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return userInfo;
    }

    public static ArrayList<Banner> parseBanners(String json) {
        ArrayList<Banner> bannerList = null;
        try {
            JSONObject jsonObject = new JSONObject(json);
            String jsonData = jsonObject.getString("banners");
            // The token is List<Banner>. Gson builds an ArrayList for a List type, which matches
            // the ArrayList the method returns.
            bannerList = gson.fromJson(jsonData, new BannerListType().getType());
        } catch (Exception e) {
            Logger.e(TAG, "error json getBanner" + e);
        }
        return bannerList;
    }

    public static ArrayList<LiveEntity> parseLives(String json) {
        ArrayList<LiveEntity> liveList = null;
        try {
            JSONObject jsonObject = new JSONObject(json);
            String jsonData = jsonObject.getString("data");
            liveList = gson.fromJson(jsonData, new LiveListType().getType());
        } catch (Exception e) {
            Logger.e(TAG, "error json getLives" + e);
        }
        return liveList;
    }

    public static LiveEntity parseLive(String json) {
        LiveEntity live = null;
        try {
            live = gson.fromJson(json, new LiveType().getType());
        } catch (Exception e) {
            Logger.e(TAG, "error json getLive" + e);
        }
        return live;
    }

    public static ArrayList<UserEntity> parseUsers(String json) {
        ArrayList<UserEntity> userList = null;
        try {
            JSONObject jsonObject = new JSONObject(json);
            // Search results arrive under results, whereas parseUserList reads users.
            String resultsData = jsonObject.getString("results");
            userList = gson.fromJson(resultsData, new UserSearchListType().getType());
        } catch (Exception e) {
            Logger.e(TAG, "error json getUsers" + e);
        }
        return userList;
    }

    public static ArrayList<UserEntity> parseFriends(String json) {
        ArrayList<UserEntity> userList = null;
        try {
            JSONObject jsonObject = new JSONObject(json);
            String friendsData = jsonObject.getString("friends");
            userList = gson.fromJson(friendsData, new FriendListType().getType());
        } catch (Exception e) {
            Logger.e(TAG, "error json getFriends" + e);
        }
        return userList;
    }

    public static SigRefresh parseSigRefresh(String json) {
        SigRefresh sigRefresh = null;
        try {
            sigRefresh = gson.fromJson(json, new SigRefreshType().getType());
        } catch (Exception e) {
            e.printStackTrace();
            Logger.e(TAG, "error json getSigRefresh " + e);
        }
        return sigRefresh;
    }

    public static UserEntity parseUserEntity(String json) {
        UserEntity user = null;
        try {
            user = gson.fromJson(json,new UserType().getType());
        } catch (Exception e) {
            e.printStackTrace();
            Logger.e(TAG, "error json getUserInfo "+e);
        }
        return user;
    }

    public static List<InfoEntity> parseInfoList(String json) {
        List<InfoEntity> infoList = null;
        try {
            JSONObject jsonObject = new JSONObject(json);
            // infoList stays null when data is missing, because the catch only logs.
            String listData = jsonObject.getString("data");
            infoList = gson.fromJson(listData, new InfoEntityListType().getType());
        } catch (Exception e) {
            Logger.e(TAG, "error json getInfoList "+e);
        }

        return infoList;
    }

    public static List<PMEntity> parsePmList(String json) {
        List<PMEntity> pmList = null;
        try {
            // The response itself is the JSON array, so no wrapper field is stripped.
            pmList = gson.fromJson(json,new PMEntityListType().getType());
        } catch (Exception e) {
            Logger.e(TAG, "error json getPMList "+e);
        }

        return pmList;
    }

    public static List<TopUpPackageEntity> parseTopUpPackages(String json) {
        List<TopUpPackageEntity> topUpPackageList = null;
        try {
            JSONObject jsonObject = new JSONObject(json);
            // Errors only print a stack trace, without the TAG log line that other methods write.
            String results = jsonObject.getString("results");
            topUpPackageList = gson.fromJson(results,new TopUpPackageListType().getType());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return topUpPackageList;
    }

    public static List<ExchangeEntity> parseExchangeList(String json) {
        List<ExchangeEntity> exchangeList = null;
        try {
            JSONObject jsonObject = new JSONObject(json);
            String results = jsonObject.getString("results");
            exchangeList = gson.fromJson(results, new ExchangeListType().getType());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return exchangeList;
    }

    public static PayOrderEntity parsePayOrder(String json) {
        PayOrderEntity payOrderEntity = null;
        try {
            JSONObject jsonObject = new JSONObject(json);
            String data = jsonObject.getString("data");
            payOrderEntity = gson.fromJson(data, new PayOrderType().getType());
        } catch (Exception e) {
            Logger.e(TAG, "error json getPayOrder" + e);
        }
        return payOrderEntity;
    }

    public static NextLevelEntity parseNextLevelInfo(String json) {
        NextLevelEntity nextLevelEntity = null;
        try {
            // Parses the whole body with no wrapper field. parseAppInitial, parseWithdrawResult
            // and parseRateMoney do the same.
            nextLevelEntity = gson.fromJson(json, new NextLevelType().getType());
        } catch (Exception e) {
            Logger.e(TAG, "error json getNextLevelInfo "+e);
        }
        return nextLevelEntity;
    }

    public static List<UserEntity> parseMemberList(String json) {
        List<UserEntity> memberList = null;
        try {
            JSONObject jsonObject = new JSONObject(json);
            String data = jsonObject.getString("data");
            memberList = gson.fromJson(data, new MemberListType().getType());
        } catch (Exception e) {
            Logger.e(TAG, "error json getMemberInfo "+e);
        }
        return memberList;
    }

    public static String parseUploadSign(String json) {
        // Starts as an empty string, so a failed parse returns "" instead of null.
        String sign = "";
        try {
            JSONObject jsonObject = new JSONObject(json);
            // sign must be a top-level key. A missing key or non-JSON input leaves the empty
            // default.
            sign = jsonObject.getString("sign");
        } catch (Exception e) {
            Logger.e(TAG, "error json getUploadImageSignInfo" + e);
        }
        return sign;
    }

    public static ArrayList<UserEntity> parseUserList(String json) {
        ArrayList<UserEntity> userList = null;
        try {
            JSONObject jsonObject = new JSONObject(json);
            String usersData = jsonObject.getString("users");
            userList = gson.fromJson(usersData, new UserListType().getType());
        } catch (Exception e) {
            Logger.e(TAG, "error json getUsers" + e);
        }
        return userList;
    }

    public static ArrayList<RoomContributeEntity> parseContributors(String json) {
        ArrayList<RoomContributeEntity> contributors = null;
        try {
            JSONObject jsonObject = new JSONObject(json);
            // Reads the same users key as parseUserList, but maps each entry to
            // RoomContributeEntity.
            String usersData = jsonObject.getString("users");
            contributors = gson.fromJson(usersData, new RoomContributeListType().getType());
        } catch (Exception e) {
            Logger.e(TAG, "error json getUsers" + e);
        }
        return contributors;
    }

    public static AppInitialEntity parseAppInitial(String json) {
        AppInitialEntity appInitialEntity = null;
        try {
            appInitialEntity = gson.fromJson(json, new AppInitialType().getType());
        } catch (Exception e) {
            Logger.e(TAG, "error json getAppInitial " + e);
        }
        return appInitialEntity;
    }

    public static MsgEntity parseMsg(String json) {
        // No try block, so invalid JSON throws Gson's JsonSyntaxException to the caller instead of
        // returning null.
        return gson.fromJson(json,new MsgType().getType());
    }

    public static GiftEntity parseGift(String json) {
        // As in parseMsg, failures propagate rather than returning null.
        return gson.fromJson(json,new GiftType().getType());
    }

    public static List<GiftEntity> parseGiftList(String json) {
        // Starts as an empty list, so a missing results key or non-JSON text returns an empty list
        // rather than null. A Gson error inside the array still propagates, because only
        // JSONException is caught.
        List<GiftEntity> list = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(json);
            String result = jsonObject.getString("results");
            list = gson.fromJson(result,new GiftListType().getType());
        } catch (JSONException e) {
            Logger.e(TAG, "get GiftList error "+e.toString());
        }
        return list;
    }

    public static WithdrawEntity parseWithdrawResult(String json) {
        WithdrawEntity withdrawEntity = null;
        try {
            withdrawEntity = gson.fromJson(json,new WithdrawType().getType());
        } catch (Exception e) {
            Logger.e(TAG, "error json getWithdrawResult " + e);
        }
        return withdrawEntity;
    }

    public static RateMoneyEntity parseRateMoney(String json) {
        RateMoneyEntity rateMoneyEntity = null;
        try {
            rateMoneyEntity = gson.fromJson(json,new RateMoneyType().getType());
        } catch (Exception e) {
            Logger.e(TAG, "error json getWithdrawResult " + e);
        }
        return rateMoneyEntity;
    }

    public static WithDrawRecordEntity parseWithdrawRecord(String json) {
        // Parses the whole string with no catch, so malformed input throws to the caller.
        return gson.fromJson(json,new WithDrawRecordType().getType());
    }
}
