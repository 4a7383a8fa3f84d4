/*
 * Shows the signed-in user's profile summary (portrait, nickname, id, level, balance and income)
 * and routes taps on its rows to other screens. The user is read from the application object in
 * onCreate and the views are bound in onCreateView. onActivityCreated then fills the views and
 * registers with EventBus. Each later user-info event replaces the cached user and repaints the
 * same views through refreshUserInfo. One onClick switch on view ids handles every tap, and
 * several ids share one destination.
 */
package com.fc.facechat.personal.me;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.fc.facechat.FaceChatApplication;
import com.fc.facechat.R;
import com.fc.facechat.core.base.ui.BaseFragment;
import com.fc.facechat.core.utils.ActivityNavigator;
import com.fc.facechat.live.replay.ReplayListActivity;
import com.fc.facechat.core.utils.LevelUtil;
import com.fc.facechat.data.holder.DataHolders;
import com.fc.facechat.data.model_new.UserInfo;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

/**
 * 个人中心
 *
 */
public class PersonalCenterFragment extends BaseFragment implements View.OnClickListener {

    private static final String contentTag = "TestFragment:Content";
    public static final String TAG = PersonalCenterFragment.class.getSimpleName();

    private ImageView portraitView;
    private TextView nickNameView;
    private TextView userIdView;
    private TextView remarkView;

    private TextView balanceView;
    private TextView incomeView;
    private TextView centerTextView;

    /**
     * User drawn by refreshUserInfo. It is set in onCreate and replaced only by events that carry
     * a non-null user, and it may stay null.
     */
    private UserInfo userInfo;

    private RelativeLayout levelLayout;
    private ImageView levelImageView;
    private TextView levelTextView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        userInfo = FaceChatApplication.instance.getUserInfo();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.my_fragment, container, false);
        this.initViews(rootView);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initData writes to the views bound in onCreateView, which has already run by the time
        // onActivityCreated is called.
        this.initData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the subscription made in initData so that user-info events stop reaching this
        // fragment once it is destroyed.
        EventBus.getDefault().unregister(this);
    }

    /**
     * EventBus calls this for each posted UserInfoHolder. A holder with a null user is ignored, so
     * the last known user stays on screen.
     */
    @Subscribe
    public void onUserInfoEvent(DataHolders.UserInfoHolder holder) {
        UserInfo userInfo = holder.getUser();
        if (userInfo != null) {
            this.userInfo = userInfo;
            refreshUserInfo();
        }
    }

    private void initViews(ViewGroup rootView) {

        // The row containers below, and the inner portrait, name, id, balance and income views,
        // all use this fragment as their listener. That is why onClick maps a row id and its inner
        // view id to the same action.
        rootView.findViewById(R.id.user_portrait_rl).setOnClickListener(this);
        rootView.findViewById(R.id.user_home_rl).setOnClickListener(this);
        rootView.findViewById(R.id.user_level_rl).setOnClickListener(this);
        rootView.findViewById(R.id.user_balance_rl).setOnClickListener(this);
        rootView.findViewById(R.id.user_income_rl).setOnClickListener(this);
        rootView.findViewById(R.id.user_about_rl).setOnClickListener(this);
        rootView.findViewById(R.id.user_feedback_rl).setOnClickListener(this);
        rootView.findViewById(R.id.user_replay_rl).setOnClickListener(this);
        rootView.findViewById(R.id.user_setting_rl).setOnClickListener(this);

        // The layout must supply a SimpleDraweeView under this id, otherwise the cast throws.
        portraitView = (SimpleDraweeView) rootView.findViewById(R.id.user_portrait);
        nickNameView = (TextView) rootView.findViewById(R.id.user_nick_name);
        userIdView = (TextView) rootView.findViewById(R.id.user_id);

        levelImageView = (ImageView) rootView.findViewById(R.id.level_image);
        levelLayout = (RelativeLayout) rootView.findViewById(R.id.level_layout);
        levelTextView = (TextView) rootView.findViewById(R.id.level_text);

        balanceView = (TextView) rootView.findViewById(R.id.user_balance);
        incomeView = (TextView) rootView.findViewById(R.id.user_income);

        centerTextView = (TextView) rootView.findViewById(R.id.center_text);
        // Hides the back button of the shared title bar on this screen.
        rootView.findViewById(R.id.img_back_btn).setVisibility(View.GONE);


        portraitView.setOnClickListener(this);
        nickNameView.setOnClickListener(this);
        userIdView.setOnClickListener(this);
        balanceView.setOnClickListener(this);
        incomeView.setOnClickListener(this);
    }

    private void initData() {

        // The title is set only here; refreshUserInfo never changes it.
        centerTextView.setText(R.string.fc_my);

        refreshUserInfo();

        // Registration comes after the first refresh, so events posted before this point are not
        // delivered here. The first picture comes only from the user read in onCreate.
        EventBus.getDefault().register(this);
    }

    private void refreshUserInfo() {

        // While no user is known nothing is written, so the layout's default texts remain.
        if (userInfo != null) {

            String portrait = userInfo.getUser().getLogo_big();

            // An empty or null portrait URL keeps whatever image the view already shows.
            if (!TextUtils.isEmpty(portrait)) {
                portraitView.setImageURI(Uri.parse(portrait));
            }

            nickNameView.setText(userInfo.getUser().getNickname());
            userIdView.setText(getString(R.string.my_user_id, userInfo.getUser().getUid()));

            // A null level description falls back to level 1. Otherwise the string is parsed as a
            // decimal int, for example "5" gives 5. That number picks both the background and icon
            // resources and is shown as text.
            int matchLevel = userInfo.getUser().getLevel_desc() == null ? 1 : Integer.valueOf(userInfo.getUser().getLevel_desc());

            levelLayout.setBackgroundResource(LevelUtil.getLevelBackgroundRes(matchLevel));
            levelImageView.setImageResource(LevelUtil.getLevelIconRes(matchLevel));
            levelTextView.setText(String.valueOf(matchLevel));

            // A negative diamond count is shown as 0, for example -3 displays "0". Ticket income
            // is shown as it is.
            balanceView.setText(String.valueOf(userInfo.getUser().getDiamond() < 0 ? 0 : userInfo.getUser().getDiamond()));
            incomeView.setText(String.valueOf(userInfo.getUser().getTicket()));

        }

    }

    @Override
    public void onClick(View v) {

        // Ids that are not listed fall through and nothing happens.
        switch (v.getId()) {

            // The portrait row, portrait image, nickname and id all open the personal info screen.
            case R.id.user_portrait_rl:
            case R.id.user_portrait:
            case R.id.user_nick_name:
            case R.id.user_id:
                ActivityNavigator.openPersonalInfo(getActivity());
                break;

            case R.id.user_home_rl:
                // The home page needs the cached user's id, so the tap is ignored while no user is
                // known.
                if (userInfo != null) {
                    ActivityNavigator.openUserHome(getActivity(), userInfo.getUser().get_uid());
                }
                break;

            case R.id.user_level_rl:
                ActivityNavigator.openUserLevel(getActivity());
                break;

            case R.id.user_balance_rl:
            case R.id.user_balance:
                ActivityNavigator.openTopUpExchange(getActivity(),false);
                break;

            case R.id.user_income_rl:
            case R.id.user_income:
                ActivityNavigator.openPersonalIncome(getActivity());
                break;

            case R.id.user_about_rl:
                ActivityNavigator.openAbout(getActivity());
                break;

            case R.id.user_feedback_rl:
                ActivityNavigator.openFeedback(getActivity());
                break;

            case R.id.user_replay_rl:
                ActivityNavigator.openActivity(getActivity(), ReplayListActivity.class);
                break;

            case R.id.user_setting_rl:
                ActivityNavigator.openSettings(getActivity());
                break;

        }

    }



}
