/*
 * Shows a profile page for the uid given in the "userphone" extra, which may be one's own or
 * another user's. onCreate sets the layout, binds the widgets, then calls initData. initData
 * clones the logged-in user as the working copy, decides isSelf by comparing uids and sends the
 * profile request. Every reply lands in onRequestSuccess or onRequestError, which may update user
 * and then call refreshViews to redraw. Follow and unfollow replies change the follower count and
 * followed flag locally. From initData until onDestroy the activity listens on the EventBus, so on
 * one's own page a shared user-info change redraws the counts.
 */
package com.fc.facechat.personal.user;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.f1llib.requestdata.FProtocol;
import com.facebook.drawee.view.SimpleDraweeView;
import com.fc.facechat.FaceChatApplication;
import com.fc.facechat.R;
import com.fc.facechat.core.base.request.RequestSigner;
import com.fc.facechat.core.base.request.SuccessResponseJudge;
import com.fc.facechat.core.base.ui.BaseActivity;
import com.fc.facechat.core.api.constants.ApiUrls;
import com.fc.facechat.core.utils.ActivityNavigator;
import com.fc.facechat.core.utils.DeviceUtils;
import com.fc.facechat.core.utils.LevelUtil;
import com.fc.facechat.data.holder.DataHolders;
import com.fc.facechat.data.json.ApiJsonParser;
import com.fc.facechat.data.model_new.UserEntity;
import com.fc.facechat.data.model_new.UserInfo;
import com.fc.facechat.im.ui.IMActivity;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import java.io.Serializable;
import java.util.HashMap;

/**
 * 对方个人简介页
 */
public class UserHomeActivity extends BaseActivity implements View.OnClickListener{

	/**
	 * Request tags. onRequestSuccess and onRequestError dispatch on these values, so each must
	 * stay distinct within this activity.
	 */
	private static final int REQUEST_USER_INFO = 32;
	private static final int REQUEST_FOLLOW = 33;
	private static final int REQUEST_UNFOLLOW = 34;

	private SimpleDraweeView portrait;
	private TextView nickName;
	private TextView userId;
	private TextView area;
	private TextView desc;
	private TextView contribute;
	private TextView contributeRank;
	private TextView contributeTopDesc;
	private TextView favors;
	private TextView favorsDesc;
	private TextView follows;
	private TextView followsDesc;

	private TextView levelText ;
	private ImageView levelImage ;
	private ViewGroup levelLayout ;


	private FrameLayout addFollowLayout;
	private TextView addFollowButton;

	/**
	 * The uid of the profile shown. It is compared with user uids and sent as follow_id in the
	 * follow and unfollow requests.
	 */
	private String userPhone;

	/**
	 * True when userPhone equals the logged-in user's uid. It hides the follow button, decides
	 * whether counts are copied into currentUser, and gates the EventBus handler.
	 */
	private boolean isSelf;

	/**
	 * The profile being drawn. It starts as a clone of the logged-in user. A successful profile
	 * reply replaces it with the parsed entity, and on one's own page a UserInfoHolder event
	 * replaces it with the broadcast user.
	 */
	private UserEntity user;
	/**
	 * The logged-in user exactly as getUser returns it. Only its follower and followee counts are
	 * written here.
	 */
	private UserEntity currentUser;

	@Override
	protected int getLayoutId() {
		return -1;
	}

	@Override
	protected String getTitleText() {
		return getString(R.string.title_user_home);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout is set here rather than through getLayoutId, which returns -1. initViews must
		// run before initData, because initData writes text into the views it finds.
		setContentView(R.layout.user_home_activity);
		initViews();
		initData();
	}

	protected void initViews() {
		portrait = (SimpleDraweeView) findViewById(R.id.user_portrait);
		nickName = (TextView) findViewById(R.id.user_nick_name);
		userId = (TextView) findViewById(R.id.user_id);
		area = (TextView) findViewById(R.id.user_area);
		desc = (TextView) findViewById(R.id.user_desc);
		contribute = (TextView) findViewById(R.id.user_contribute);
		contributeRank = (TextView) findViewById(R.id.user_contribute_rank);
		favors = (TextView) findViewById(R.id.user_favors);
		follows = (TextView) findViewById(R.id.user_follows);

		contributeTopDesc = (TextView) findViewById(R.id.user_contribute_top_desc);
		favorsDesc = (TextView) findViewById(R.id.user_favors_desc);
		followsDesc = (TextView) findViewById(R.id.user_follows_desc);

		levelText = (TextView) findViewById(R.id.level_text);
		levelImage = (ImageView) findViewById(R.id.level_image);
		levelLayout = (ViewGroup) findViewById(R.id.level_layout);

		addFollowLayout = (FrameLayout) findViewById(R.id.add_follow_layout);
		addFollowButton = (TextView) findViewById(R.id.add_follow);

		// Every clickable area routes to onClick, which switches on the view id.
		findViewById(R.id.back_icon).setOnClickListener(this);
		findViewById(R.id.user_contribute_top_layout).setOnClickListener(this);
		findViewById(R.id.user_favors_layout).setOnClickListener(this);
		findViewById(R.id.user_follows_layout).setOnClickListener(this);
		findViewById(R.id.direct_msg).setOnClickListener(this);
		addFollowButton.setOnClickListener(this);
	}

	@Override
	protected void initContentViews(View contentView) {

	}

	@Override
	protected void initData() {
		if (getIntent().getExtras() != null) {
			userPhone = getIntent().getExtras().getString("userphone");
		}

		// Without a uid there is no profile to load, so the activity is finished.
		if (userPhone == null) {
			finish();
		}
		// Cloned so that this page's working copy is a separate object from the one getUser
		// returns.
		user = (UserEntity) FaceChatApplication.instance.getUserInfo().getUser().clone();
		//根据手机号判断,对自己or对别人
		isSelf = user.get_uid().equals(userPhone);
		currentUser = FaceChatApplication.instance.getUserInfo().getUser();
		// The same possessive string, "me" or "ta" from resources, is formatted into all three
		// section captions.
		String whose = getString(isSelf ? R.string.user_for_me :
				R.string.user_for_ta);
		contributeTopDesc.setText(getString(R.string.user_contribute_top,whose));
		favorsDesc.setText(getString(R.string.user_favors,whose));
		followsDesc.setText(getString(R.string.user_follows,whose));
		// One's own page never shows the follow button.
		addFollowLayout.setVisibility(isSelf ? View.GONE : View.VISIBLE) ;
		addFollowButton.setVisibility(isSelf ? View.GONE : View.VISIBLE);
		// Loads the profile under REQUEST_USER_INFO. The reply, success or failure, is drawn by
		// refreshViews.
		sendInfoRequest(REQUEST_USER_INFO, userPhone, !isSelf);
		// Pairs with the unregister in onDestroy. Between the two, onUserInfoEvent runs whenever a
		// UserInfoHolder is posted.
		EventBus.getDefault().register(this);
	}

	/**
	 * Redraws the whole profile from user. It runs after every request outcome, including a failed
	 * profile load. Without a poster URL the loading view is hidden here. Until another user's
	 * profile has arrived, user is still one's own clone, and nothing is drawn.
	 */
	@Override
	protected void refreshViews() {
		if (!user.get_uid().equals(userPhone)) {
			return;
		}

			String urlPhoto = user.getPoster();
			if (!TextUtils.isEmpty(urlPhoto)) {
				portrait.setImageURI(Uri.parse(urlPhoto));
			} else {
				hideLoading();
			}

		nickName.setText(user.getNickname());
		Drawable drawable = getResources().getDrawable(user.isMan()?R.drawable.user_sex_man:R.drawable.user_sex_woman);
		// setCompoundDrawables draws nothing without bounds, so the sex icon is first sized to its
		// own minimum width and height, then placed to the right of the nickname.
		drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
		nickName.setCompoundDrawables(null, null, drawable, null);
		userId.setText(getString(R.string.my_user_id,user.getUid()));
		area.setText(user.getArea());
		// An empty description leaves the view's current text in place instead of blanking it.
		if (!TextUtils.isEmpty(user.getDesc())) {
			desc.setText(user.getDesc());
		}
		// level_desc must be a decimal integer string, because setLevelView parses it.
		setLevelView(levelLayout, levelImage, levelText, user.getLevel_desc());
		contributeRank.setText(user.getTotal_ticket());
		contribute.setText(user.getContribute_ticket() + "");
		favors.setText(user.getFolloweeCount());
		follows.setText(user.getFollowerCount());
		// The label follows the same isFollowed flag that onClick checks, so the text on the
		// button matches the action a tap will take.
		addFollowButton.setText(user.isFollowed() ? R.string.remove_follow : R.string.add_follow);
	}

	/**
	 * level is parsed twice with Integer.valueOf, so a string such as "7" selects LevelUtil's icon
	 * and background for level 7.
	 */
	private void setLevelView(ViewGroup layout,ImageView icon,TextView desc,String level){
		desc.setText(level + "");
		icon.setImageResource(LevelUtil.getLevelIconRes(Integer.valueOf(level)));
		layout.setBackgroundResource(LevelUtil.getLevelBackgroundRes(Integer.valueOf(level)));
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.back_icon:
				finish();
				break;
			case R.id.add_follow:
				// The choice follows the flag on user. A successful reply flips that flag, so the
				// next tap sends the opposite request.
				if(user.isFollowed()) {
					requestUnfollow();
				}else {
					requestFollow();
				}
				break;
			case R.id.user_contribute_top_layout:
				//用户贡献榜
				ActivityNavigator.openContributionRank(this ,userPhone,user.getTotal_ticket());
				break;
			case R.id.user_favors_layout:
				//收听
				ActivityNavigator.openFollow(this,false,userPhone);
				break;
			case R.id.user_follows_layout:
				ActivityNavigator.openFollow(this,true,userPhone);
				break;
            case R.id.direct_msg:
				// Opens a user-to-user chat whose peer is the current user. Before the profile
				// reply arrives, that is still the clone of the logged-in user.
				if (user != null) {
					Intent intent = new Intent(this, IMActivity.class);
					// UserEntity is both Parcelable and Serializable; the cast picks the Serializable
					// extra, which IMActivity reads back.
					intent.putExtra("peer_info", (Serializable) user);
					intent.putExtra("chat_type", IMActivity.CHAT_TYPE_USER);
					startActivity(intent);
				}
				break;
			default:
				break;
		}
	}


	@Override
	public void onRequestError(int tag, FProtocol.NetDataProtocol.ResponseStatus rspStatus, String errReason) {
		// The loading view is hidden before the tag is checked, whatever the tag.
		hideLoading();
		switch (tag) {
			case REQUEST_USER_INFO:
				refreshViews();
				break;
			// A failed follow or unfollow leaves the count, the flag and the button unchanged, so
			// tapping again retries the same action.
			case REQUEST_FOLLOW:
				break;
			case REQUEST_UNFOLLOW:
				break;
		}

	}

	@Override
	public void onRequestSuccess(int tag, String jsonString) {
		hideLoading();
		switch (tag) {
			case REQUEST_USER_INFO:
				UserEntity response = ApiJsonParser.parseUserEntity(jsonString);
				// Only a successful parse replaces user. On one's own page just the two counts are
				// copied into the shared currentUser.
				if (response.isSucc()) {
					user = response ;
					//只更改用户的粉丝数和收听数
					if (isSelf) {
						currentUser.setFollowerCount(user.getFollowerCount());
						currentUser.setFolloweeCount(user.getFolloweeCount());
					}
				}
				refreshViews();
				break;
			case REQUEST_FOLLOW:
				// The follower count is kept as a String. For example, "12" becomes "13", while a
				// value containing non-digits, such as "1.2k", is replaced by "0".
				int followCount = 0 ;
				if (TextUtils.isDigitsOnly(user.getFollowerCount())) {
					followCount = Integer.valueOf(user.getFollowerCount()) + 1 ;
				}
				user.setFollowerCount(followCount+"");
				// Marking the user as followed turns the button into the unfollow label in
				// refreshViews and makes the next tap call requestUnfollow.
				user.setIsFollowed(UserEntity.FollowEnum.FOLLOW.getValue());
				refreshViews();
				break;
			case REQUEST_UNFOLLOW:
				// This mirrors the follow case: "12" becomes "11", "0" is held at "0" instead of
				// going to -1, and a value with non-digits becomes "0".
				int unFollowCount = 0 ;
				if (TextUtils.isDigitsOnly(user.getFollowerCount())) {
					unFollowCount = Integer.valueOf(user.getFollowerCount()) - 1 ;
				}
				unFollowCount = unFollowCount < 0 ? 0 : unFollowCount ;
				user.setFollowerCount(unFollowCount+"");
				user.setIsFollowed(UserEntity.FollowEnum.UNFOLLOW.getValue());
				refreshViews();
				break;

		}

	}


	/**
	 * 收听对方
	 */
	public void requestFollow() {
		showLoadingDialog(true);
		// Same timestamp as the other signed requests: the launch time plus the whole seconds
		// since the last active time.
		String timeStamp = String.valueOf(FaceChatApplication.instance.getLaunchTime() +
				(System.currentTimeMillis() / 1000 - FaceChatApplication.instance.getLastActiveTime()));
		HashMap<String, String> params = new HashMap<>();
		params.put("follow_id", userPhone);

		params.put("guid", DeviceUtils.getGuid());
		String sign = RequestSigner.sign(ApiUrls.FOLLOW_URL, params, timeStamp);
		// Tagged REQUEST_FOLLOW so that a success reply raises the follower count and sets the
		// followed flag in onRequestSuccess.
		newRequest().url(sign).requestCode(REQUEST_FOLLOW).judge(SuccessResponseJudge.getInstance()).build().execute();
	}

	/**
	 * 取消收听对方
	 */
	public void requestUnfollow() {
		// Same steps as requestFollow; only the unfollow URL and the REQUEST_UNFOLLOW tag differ.
		showLoadingDialog(true);
		String timeStamp = String.valueOf(FaceChatApplication.instance.getLaunchTime() +
				(System.currentTimeMillis() / 1000 - FaceChatApplication.instance.getLastActiveTime()));
		HashMap<String, String> params = new HashMap<>();
		params.put("follow_id", userPhone);

		params.put("guid", DeviceUtils.getGuid());
		String sign = RequestSigner.sign(ApiUrls.UNFOLLOW_URL, params, timeStamp);
		newRequest().url(sign).requestCode(REQUEST_UNFOLLOW).judge(SuccessResponseJudge.getInstance()).build().execute();
	}


	@Override
	public void onDestroy() {
		super.onDestroy();
		// Undoes the registration made in initData, so the bus no longer delivers to this activity
		// once it is destroyed.
		EventBus.getDefault().unregister(this);
	}

	/**
	 * On one's own page only the two counts are redrawn. Other fields keep what
	 * refreshViews last drew; another user's page ignores the event.
	 */
	@Subscribe
	public void onUserInfoEvent(DataHolders.UserInfoHolder userInfoHolder) {
		UserInfo userInfo = userInfoHolder.getUser();
		// The event carries the logged-in user, which matches the viewed profile only on one's own
		// page, so isSelf gates the update.
		if (userInfo != null && isSelf) {
			user = userInfo.getUser();
			refreshFollowerCount();
		}
	}

	/**
	 * Redraws only the followee and follower counts from user and leaves every other widget as it
	 * is.
	 */
	private void refreshFollowerCount() {
		favors.setText(user.getFolloweeCount());
		follows.setText(user.getFollowerCount());
	}

}
