/*
 * Shows the screen left after a live room ends, built from Intent extras: host name and avatar,
 * audience count, and buttons for the room's contribution rank, following the host and going back.
 * The follow button is driven by the followed flag, which checkFollowStatus sets at start and the
 * follow and unfollow requests flip. All three send signed requests whose replies come back to
 * onRequestSuccess by request code. When userInfo.isCreater() is true there is no follow button
 * and no status check.
 */
package com.fc.facechat.live.live;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.f1llib.requestdata.FProtocol;
import com.facebook.drawee.view.SimpleDraweeView;
import com.fc.facechat.FaceChatApplication;
import com.fc.facechat.R;
import com.fc.facechat.core.base.request.SuccessResponseJudge;
import com.fc.facechat.core.base.ui.BaseActivity;
import com.fc.facechat.core.api.constants.ApiUrls;
import com.fc.facechat.core.utils.DeviceUtils;
import com.fc.facechat.data.json.ApiJsonParser;
import com.fc.facechat.data.model_new.UserEntity;
import com.fc.facechat.data.model_new.UserInfo;
import com.fc.facechat.core.base.request.RequestSigner;

import java.util.HashMap;

public class GameOverActivity extends BaseActivity implements OnClickListener {
	private String hostId;
	private UserInfo userInfo;
	/**
	 * False until a reply says otherwise. It changes only in onRequestSuccess, so a failed request
	 * leaves both it and the button label as they were.
	 */
	boolean followed;
	private long ticketNum;
	private int roomNum;
	/**
	 * Request codes that route each reply in onRequestSuccess, so they must stay distinct.
	 */
	private final int followCode = 1;
    private final int unfollowCode = 2;
    private final int checkFollowCode = 3;
	/**
	 * Tag under which the rank fragment is added, so a later tap finds and shows it again instead
	 * of adding another.
	 */
	private final String contributeTag = "fragment_room_contribute";
	private TextView followButton;

    @Override
    protected int getLayoutId() {
        // The layout is set directly in onCreate with setContentView.
        return 0;
    }

    @Override
    protected String getTitleText() {
        return null;
    }

    @Override
    protected void initContentViews(View parent) {

    }

    @Override
    protected void initData() {

    }

    @Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(R.layout.activity_game_over);

		userInfo = FaceChatApplication.instance.getUserInfo();
		//得到节目详细信息
		Intent intent = getIntent();
		hostId = intent.getStringExtra("hostid");
		// Read as an int extra and widened to long. Missing extras fall back to 0, here and for
		// roomnum and ticket_num.
		long aud_count = intent.getIntExtra("audcount", 0);
		TextView audCount = (TextView) findViewById(R.id.num_audience_watched);
		audCount.setText(String.format(
                getString(R.string.num_watched), aud_count));
		
		roomNum = intent.getIntExtra("roomnum", 0);
		ticketNum = intent.getLongExtra("ticket_num", 0);
		String logo = intent.getStringExtra("host_logo");
		SimpleDraweeView hostLogo = (SimpleDraweeView) findViewById(R.id.host_logo);
		if(logo!=null) {
			hostLogo.setImageURI(Uri.parse(logo));
		}
		
		//钻石
        View checkTicketButton = findViewById(R.id.btn_check_ticket);
		checkTicketButton.setOnClickListener(this);
		// Zero tickets hides the rank button; onClick also guards that case with a hint dialog.
		if(ticketNum == 0) {
			checkTicketButton.setVisibility(View.GONE);
		}
		//关注
		followButton = (TextView) findViewById(R.id.btn_follow_host);
		// Creators skip both the follow button and the status request, so no follow request is
		// sent from this screen for them.
		if(userInfo.isCreater()) {
			followButton.setVisibility(View.GONE);
		}else {
			followButton.setOnClickListener(this);
			checkFollowStatus(hostId);
		}
		findViewById(R.id.btn_back).setOnClickListener(this);

		TextView hostName = (TextView) findViewById(R.id.host_name);
		hostName.setText(getIntent().getStringExtra("host_name"));
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_follow_host:
			// Before the status reply arrives followed is still false, so a tap then sends a
			// follow request.
			if (followed) {
				// Already following: unfollow
				unfollowHost();
			}else {
				followHost();
			}
			break;
		case R.id.btn_check_ticket:
			if(ticketNum == 0) {
				new AlertDialog.Builder(this)
                        .setTitle(R.string.contribute_rank)
			            .setMessage(R.string.no_ticket_hint)
			            .setPositiveButton("\u786e\u5b9a", null)
			            .create()
			            .show();
				break;
			}
			//1.如果碎片不存在，加载一个ContributeRankFragment
			Fragment contributeFragment = getSupportFragmentManager().findFragmentByTag(
                    contributeTag);
            // Creates the rank fragment once, with the room number as its roomId argument, in the
            // contributeRank container. Later taps only show that same instance again.
            if (contributeFragment == null) {
				contributeFragment = new ContributeRankFragment();
				Bundle b = new Bundle();
				b.putInt("roomId", roomNum);
				contributeFragment.setArguments(b);
				getSupportFragmentManager()
                        .beginTransaction()
                        .replace(R.id.contributeRank, contributeFragment, contributeTag)
                        .commit();
			} else {
				//2.碎片已存在，直接显示
				getSupportFragmentManager().beginTransaction().show(contributeFragment).commit();
			}
            break;
		case R.id.btn_back:
            finish();
            break;
		}
	}

	private void followHost() {
		// Request the api to follow the host

		long realTimestamp = FaceChatApplication.instance.getLaunchTime() + ((System.currentTimeMillis() / 1000) -
                FaceChatApplication.instance.getLastActiveTime());
        // The same launch-time plus elapsed-seconds sum is used by every signed request here, e.g.
        // 1000 + (1050 - 1020) = 1030.
        String timestamp = String.valueOf(realTimestamp);

		// Sign the url.
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("follow_id", hostId);
		params.put("guid", DeviceUtils.getGuid());
		// The follow_id and guid signed here must match what the FOLLOW_URL endpoint receives.
		String url = RequestSigner.sign(ApiUrls.FOLLOW_URL, params, timestamp);

        newRequest()
                .url(url)
                .requestCode(followCode)
                .judge(SuccessResponseJudge.getInstance())
                .build().execute();
	}

	private void unfollowHost() {
		// Request the api to unfollow the host

		long realTimestamp = FaceChatApplication.instance.getLaunchTime() + ((System.currentTimeMillis() / 1000) -
                FaceChatApplication.instance.getLastActiveTime());
        String timestamp = String.valueOf(realTimestamp);

		// Sign the url.
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("follow_id", hostId);
		params.put("guid", DeviceUtils.getGuid());
		// Same signed params as followHost, sent to the unfollow endpoint instead.
		String url = RequestSigner.sign(ApiUrls.UNFOLLOW_URL, params, timestamp);

        newRequest()
                .url(url)
                .requestCode(unfollowCode)
                .judge(SuccessResponseJudge.getInstance())
                .build().execute();
	}
	
	private void checkFollowStatus(String hostId) {
		
		long realTimestamp = FaceChatApplication.instance.getLaunchTime() + ((System.currentTimeMillis() / 1000) -
                FaceChatApplication.instance.getLastActiveTime());
        String timestamp = String.valueOf(realTimestamp);
		
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("follow_id", hostId);
		params.put("guid", DeviceUtils.getGuid());
		// need_follow is signed as "1", and the same 1 is formatted into the URL below.
		params.put("need_follow", "1");
		 // Sign the url.
        String url = RequestSigner.sign("GET", ApiUrls.checkFollowUrl, params, timestamp);
        
        // Arguments follow the order of checkFollowUrl's placeholders: host id, guid, need_follow,
        // timestamp, then the signature. Unlike follow and unfollow, this request sets no judge.
        newRequest()
        		.url(String.format(ApiUrls.checkFollowUrl, hostId, DeviceUtils.getGuid(), 1, timestamp, url))
        		.requestCode(checkFollowCode)
        		.build().execute();
	}
	
	@Override
	public void onRequestSuccess(int requestId, String response) {
		// The base class handles the reply first, then the switch updates the follow state by
		// request code.
		super.onRequestSuccess(requestId, response);
		switch (requestId) {
		case followCode:
			followButton.setText(R.string.has_followed);
			followed = true;
			break;
		case unfollowCode:
			followButton.setText(R.string.follow_host);
			followed = false;
			break;
		case checkFollowCode:
			//解析
				UserEntity userEntity = ApiJsonParser.parseUserEntity(response);
				// Flag and label both come from the parsed user's isFollowed value.
				followed = userEntity.isFollowed();
				followButton.setText(followed ? R.string.has_followed : R.string.follow_host);
			break;
		}
	}

	@Override
	public void onRequestError(int requestId, FProtocol.NetDataProtocol.ResponseStatus requestResult,
			String errorMsg) {
		// Errors go only to the base class, so followed and the label keep their last values.
		super.onRequestError(requestId, requestResult, errorMsg);
	}	
}
