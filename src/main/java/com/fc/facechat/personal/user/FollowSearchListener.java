/*
 * Turns follow and unfollow choices made in the search-user adapter into signed network requests
 * sent through FollowActivity. FollowActivity supplies the request builder and the loading dialog,
 * and it handles the replies. Both methods take the same steps in the same order: record the
 * target uid, show the dialog, build a timestamp and a parameter map, sign, then execute.
 */
package com.fc.facechat.personal.user;

import com.fc.facechat.FaceChatApplication;
import com.fc.facechat.core.base.request.RequestSigner;
import com.fc.facechat.core.base.request.SuccessResponseJudge;
import com.fc.facechat.core.api.constants.ApiUrls;
import com.fc.facechat.core.utils.DeviceUtils;
import com.fc.facechat.search.adapter.SearchUserAdapter;

import java.util.HashMap;

/**
 * Handles follow and unfollow taps on FollowActivity's rows. The uid is stored in
 * activity.targetPhone before the request is sent. Replies come back to FollowActivity tagged
 * REQUEST_FOLLOW_ADD for follow and REQUEST_FOLLOW_REMOVE for unfollow.
 */
class FollowSearchListener implements SearchUserAdapter.SearchSelectListener {

    final FollowActivity activity;

    FollowSearchListener(FollowActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFollowSelected(String uid) {
        activity.targetPhone = uid;
        activity.showLoadingDialog(false);
        // The timestamp is the launch time plus the whole seconds since the last active time. For
        // example, launch 1000, last active 900 and now 950 give "1050". It is the same value that
        // is passed to the signer.
        String timeStamp = String.valueOf(FaceChatApplication.instance.getLaunchTime() +
                (System.currentTimeMillis() / 1000 - FaceChatApplication.instance.getLastActiveTime()));
        HashMap<String, String> params = new HashMap<>();
        params.put("follow_id", uid);

        params.put("guid", DeviceUtils.getGuid());
        // The string returned by RequestSigner.sign is used as-is as the request URL below.
        String sign = RequestSigner.sign(ApiUrls.FOLLOW_URL, params, timeStamp);
        // The tag lets FollowActivity tell a follow reply from an unfollow reply, and
        // SuccessResponseJudge is the success check attached to the request.
        activity.newRequest().url(sign).requestCode(FollowActivity.REQUEST_FOLLOW_ADD).judge(SuccessResponseJudge.getInstance()).build().execute();
    }

    @Override
    public void onUnfollowSelected(String uid) {
        // Same steps as onFollowSelected; only the unfollow URL and the REQUEST_FOLLOW_REMOVE tag
        // differ.
        activity.targetPhone = uid;
        activity.showLoadingDialog(false);
        String timeStamp = String.valueOf(FaceChatApplication.instance.getLaunchTime() +
                (System.currentTimeMillis() / 1000 - FaceChatApplication.instance.getLastActiveTime()));
        HashMap<String, String> params = new HashMap<>();
        params.put("follow_id", uid);

        params.put("guid", DeviceUtils.getGuid());
        String sign = RequestSigner.sign(ApiUrls.UNFOLLOW_URL, params, timeStamp);
        activity.newRequest().url(sign).requestCode(FollowActivity.REQUEST_FOLLOW_REMOVE).judge(SuccessResponseJudge.getInstance()).build().execute();
    }
}
