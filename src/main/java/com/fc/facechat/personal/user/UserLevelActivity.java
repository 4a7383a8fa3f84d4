/*
 * Shows the logged-in user's level and a progress bar toward the next level. initData takes the
 * application's shared UserInfo and requests next-level data for the current level. That reply is
 * parsed into levelInfo. refreshViews then writes the grade back into the shared user, posts a
 * UserInfoHolder event, stores the info on the application and sizes the bar. A REQUEST_LEVEL_INFO
 * reply, if one arrives, replaces the user, posts the same event and requests the next level
 * again.
 */
package com.fc.facechat.personal.user;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.f1llib.requestdata.FProtocol;
import com.f1llib.utils.DensityUtils;
import com.fc.facechat.FaceChatApplication;
import com.fc.facechat.R;
import com.fc.facechat.core.base.request.RequestSigner;
import com.fc.facechat.core.base.ui.BaseActivity;
import com.fc.facechat.core.api.constants.ApiUrls;
import com.fc.facechat.core.utils.DeviceUtils;
import com.fc.facechat.data.holder.DataHolders;
import com.fc.facechat.data.json.ApiJsonParser;
import com.fc.facechat.data.model_new.NextLevelEntity;
import com.fc.facechat.data.model_new.UserEntity;
import com.fc.facechat.data.model_new.UserInfo;

import de.greenrobot.event.EventBus;

import java.util.HashMap;

/**
 * 用户等级
 */
public class UserLevelActivity extends BaseActivity {
    /**
     * Tags that route replies in onRequestSuccess and onRequestError.
     */
    private static final int REQUEST_LEVEL_INFO = 20;
    private static final int REQUEST_NEXT_LEVEL = 21;
    /**
     * The user taken from the shared info at start, or the last one parsed from a level-info
     * reply.
     */
    private UserEntity user;

    private View totalView;
    private View currentView;
    private TextView levelText ;

    /**
     * The application's shared UserInfo. refreshViews and the level-info reply write into it and
     * post it again.
     */
    private UserInfo userInfo ;
    /**
     * Null until the first successful next-level reply, and refreshViews returns early while it is
     * null.
     */
    private NextLevelEntity levelInfo;



    @Override
    protected int getLayoutId() {
        return R.layout.user_level_activity;
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.title_user_level);
    }


    @Override
    protected void initContentViews(View contentView) {
        totalView = findViewById(R.id.level_total);
        currentView = findViewById(R.id.level_current);
        levelText = (TextView) findViewById(R.id.level);
    }

    /**
     * requestNextLevel reads level_desc from this shared UserInfo, so it must be set first.
     */
    @Override
    protected void initData() {
        userInfo = FaceChatApplication.instance.getUserInfo();
        user = userInfo.getUser();
        requestNextLevel();
    }

    @Override
    public void onRequestError(int tag, FProtocol.NetDataProtocol.ResponseStatus rspStatus, String errReason) {
        switch (tag) {
            case REQUEST_LEVEL_INFO:
                // Either error only hides the loading view, so the screen keeps whatever it last
                // drew.
                hideLoading();
                break;
            case REQUEST_NEXT_LEVEL:
                hideLoading();
                break;
        }

    }

    @Override
    public void onRequestSuccess(int tag, String jsonString) {
        switch (tag) {
            case REQUEST_LEVEL_INFO:
                hideLoading();
                //更新当前的用户等级信息,再请求下个等级的信息
                user = ApiJsonParser.parseUserEntity(jsonString);
                if (user.isSucc()) {
                    refreshViews();
                    // setUser must come before requestNextLevel, because requestNextLevel reads
                    // level_desc from userInfo rather than from the user field.
                    userInfo.setUser(user);
                    requestNextLevel();
                    EventBus.getDefault().post(new DataHolders.UserInfoHolder(userInfo));
                    FaceChatApplication.instance.setUserInfo(userInfo);
                    levelText.setText(getString(R.string.level, user.getLevel_desc()));

                }
                break;

            case REQUEST_NEXT_LEVEL:
                hideLoading();
                levelInfo = ApiJsonParser.parseNextLevelInfo(jsonString);
                if (levelInfo.isSucc()) {
                    refreshViews();
                }
                break;
        }

    }


    /**
     * Nothing is sent, and no loading dialog shown, when the current level is empty.
     */
    private void requestNextLevel() {
        // The level is read from the shared user, so it reflects whatever refreshViews or a
        // level-info reply last stored there.
        String levelId = userInfo.getUser().getLevel_desc() ;
        if (!TextUtils.isEmpty(levelId)) {
            showLoadingDialog(true);
            // Same timestamp as the other signed requests: the launch time plus the whole seconds
            // since the last active time.
            String timeStamp = String.valueOf(FaceChatApplication.instance.getLaunchTime() +
                    (System.currentTimeMillis() / 1000 - FaceChatApplication.instance.getLastActiveTime()));
            HashMap<String, String> params = new HashMap<>();
            params.put("guid", DeviceUtils.getGuid());
            params.put("level_id", levelId);
            // The signature covers the GET method, the URL template, the params and the timestamp.
            // The URL is then built from the same template with the level, guid, timestamp and
            // signature in that order, so the template's placeholders must follow that order.
            String sign = RequestSigner.sign("GET", ApiUrls.NEXT_LEVEL_URL, params, timeStamp);
            newRequest().url(String.format(ApiUrls.NEXT_LEVEL_URL, levelId, DeviceUtils.getGuid(), timeStamp, sign))
                    .requestCode(REQUEST_NEXT_LEVEL).build().execute();
        }
    }

    /**
     * Writes the fetched grade back into the shared user, rebroadcasts it, then sizes the progress
     * bar. Nothing happens before the first next-level reply has arrived.
     */
    @Override
    protected void refreshViews() {
        if (levelInfo == null) {
            return;
        }
        int level = levelInfo.getCurrentLevelInfo().getGrade();
        // The server's grade replaces level_desc as a decimal string, so grade 7 is stored as "7".
        userInfo.getUser().setLevel_desc(String.valueOf(level));
        // Every refresh posts the shared info, so a UserHomeActivity showing one's own page
        // redraws its counts.
        EventBus.getDefault().post(new DataHolders.UserInfoHolder(userInfo));
        FaceChatApplication.instance.setUserInfo(userInfo);
        levelText.setText(getString(R.string.level,level));
        currentView.setVisibility(View.VISIBLE);
        // The bar's full width is the screen width minus 85 dp, converted to pixels for this
        // device.
        int width = DensityUtils.getScreenWidth(this) - DensityUtils.dipToPx(this, 85);
        if (levelInfo != null) {
            // Both values are offset by the current level's experience. With width 600,
            // current-level 200, next-level 1000 and current 600: 600*400/800 = 300 px. The
            // multiplication happens in long before the division. Where both levels need the same
            // experience (the top level), the bar is full.
            long total = levelInfo.getNextLevelInfo().getExperience();
            long base = levelInfo.getCurrentLevelInfo().getExperience();
            total = total - base  ;
            long current = levelInfo.getCurrent_experience();
            current = current - base ;
            ViewGroup.LayoutParams currentLayoutParams = currentView.getLayoutParams();
            currentLayoutParams.width = total == 0 ? width : (int) (width * current/total);
            currentView.setLayoutParams(currentLayoutParams);
        }
    }

}
