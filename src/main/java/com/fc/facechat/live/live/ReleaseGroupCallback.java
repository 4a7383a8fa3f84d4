/*
 * Group-creation callback for ReleaseLiveActivity. A failure is logged and shown as a short toast.
 * A success stores the returned id in the activity's groupId before broadcasting the
 * group-id-complete action. ReleaseReceiver answers that broadcast by requesting chat room info,
 * so the id must be set first.
 */
package com.fc.facechat.live.live;

import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.tencent.TIMValueCallBack;

class ReleaseGroupCallback implements TIMValueCallBack {
    final ReleaseLiveActivity activity;

    ReleaseGroupCallback(ReleaseLiveActivity activity) {
        this.activity = activity;
    }

    public void onError(int code, String desc) {
        Log.e("ReleaseLiveActivity", "create group failed: " + code + " :" + desc);
        Toast.makeText(activity.context, "创建群失败:" + code + ":" + desc, Toast.LENGTH_SHORT).show();
    }

    public void onSuccess(Object result) {
        onGroupCreated((String) result);
    }

    public void onGroupCreated(String id) {
        Log.d("ReleaseLiveActivity", "create group succ: " + id);
        activity.groupId = id;
        activity.context.sendBroadcast(new Intent("com.fc.facechat.ACTION_CREATE_GROUP_ID_COMPLETE"));
    }

}
