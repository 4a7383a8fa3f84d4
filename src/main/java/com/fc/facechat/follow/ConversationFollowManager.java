/*
 * Sends a follow or unfollow request for one user and hands the outcome to a FollowListener.
 * changeFollowState builds a time value from the application's launch and last-active times, puts
 * follow_id and guid in the parameters, signs the follow or unfollow URL and runs it. Success
 * calls listener.onFollowResult and failure calls onFollowFailed, each with the direction that was
 * asked for. The nested FollowListener turns that single result into two callbacks.
 */
package com.fc.facechat.follow;

import android.content.Context;

import com.f1llib.callback.RequestCallback;
import com.f1llib.requestdata.FProtocol;
import com.f1llib.requestdata.RequestClient;
import com.fc.facechat.FaceChatApplication;
import com.fc.facechat.core.api.constants.ApiUrls;
import com.fc.facechat.core.base.request.RequestSigner;
import com.fc.facechat.core.base.request.SuccessResponseJudge;
import com.fc.facechat.core.utils.DeviceUtils;

import java.util.HashMap;

/**
 * Sends a follow or unfollow for one user (FOLLOW_URL / UNFOLLOW_URL with follow_id and guid) and
 * reports the outcome to the listener.
 */
public class ConversationFollowManager {
    /**
     * Created on the first getInstance call and reused after that; the instance holds no state of
     * its own.
     */
    private static ConversationFollowManager instance;

    /**
     * Split form of the result: onFollowSuccess(true) after a follow, onUnfollowSuccess(true)
     * after an unfollow.
     */
    public abstract static class FollowListener extends com.fc.facechat.biz.listener.FollowListener {
        public abstract void onFollowSuccess(boolean isFollowed);

        public abstract void onUnfollowSuccess(boolean isUnFollowed);

        @Override
        public void onFollowResult(boolean followed) {
            // A true result (a follow) ends in onFollowSuccess(true) and a false one (an unfollow)
            // in onUnfollowSuccess(true), so both callbacks always receive true.
            if (followed) {
                onFollowSuccess(true);
            } else {
                onUnfollowSuccess(true);
            }
        }

        /**
         * Failures are dropped here, so subclasses that only implement the two success methods
         * hear nothing when a request fails.
         */
        @Override
        public void onFollowFailed(boolean follow) {
        }
    }

    public static ConversationFollowManager getInstance() {
        if (instance == null) {
            instance = new ConversationFollowManager();
        }
        return instance;
    }

    public void changeFollowState(Context context, final boolean follow, String uid,
                                  final com.fc.facechat.biz.listener.FollowListener listener) {
        // Seconds since the last activity are added to the launch time: launch 1000, last active
        // 5000 and now 5030 s give "1030".
        String timeStamp = String.valueOf(FaceChatApplication.instance.getLaunchTime() +
                (System.currentTimeMillis() / 1000 - FaceChatApplication.instance.getLastActiveTime()));
        HashMap<String, String> params = new HashMap<>();
        params.put("follow_id", uid);
        params.put("guid", DeviceUtils.getGuid());
        String url = RequestSigner.sign(follow ? ApiUrls.FOLLOW_URL : ApiUrls.UNFOLLOW_URL, params, timeStamp);
        new RequestClient(context, new RequestCallback() {
            @Override
            public void onRequestSuccess(int requestId, String response) {
                // The response body is not read; the listener only receives the direction that was
                // requested.
                listener.onFollowResult(follow);
            }

            @Override
            public void onRequestError(int requestId, FProtocol.NetDataProtocol.ResponseStatus status, String message) {
                listener.onFollowFailed(follow);
            }
        }).url(url).judge(SuccessResponseJudge.getInstance()).build().execute();
    }
}
