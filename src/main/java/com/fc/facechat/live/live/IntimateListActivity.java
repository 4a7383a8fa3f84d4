/*
 * Lets the user pick friends from a paged list and returns the chosen ids as one comma-separated
 * string. onCreate loads page 1. Pulling down reloads it and builds a new adapter, while pulling
 * up asks for the page after the adapter's current one and appends it. Replies are told apart by
 * request code in onRequestSuccess, and every reply, success or error, ends the pull indicator.
 * Confirm joins selectedIds into the result Intent, and close finishes with no result set.
 */
package com.fc.facechat.live.live;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ListView;
import android.widget.TextView;

import com.f1llib.adapter.BaseListAdapter;
import com.f1llib.adapter.ViewHolder;
import com.f1llib.requestdata.FProtocol;
import com.facebook.drawee.view.SimpleDraweeView;
import com.fc.facechat.FaceChatApplication;
import com.fc.facechat.R;
import com.fc.facechat.core.base.ui.BaseActivity;
import com.fc.facechat.core.api.constants.ApiUrls;
import com.fc.facechat.core.api.constants.ApiParams;
import com.fc.facechat.core.utils.DeviceUtils;
import com.fc.facechat.data.json.ApiJsonParser;
import com.fc.facechat.data.model_new.UserEntity;
import com.fc.facechat.core.base.request.RequestSigner;
import com.lesports.glivesports.widget.footloadinglistview.FootLoadingListView;
import com.lesports.glivesports.widget.footloadinglistview.PullToRefreshBase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

public class IntimateListActivity extends BaseActivity implements
		OnClickListener {
	private  FootLoadingListView listView;
	private  IntimateAdapter friendsAdapter;
    private String currentUid;
	private final int firstPageCode = 1;
    private final int nextPageCode = 2;
	@Override
	protected int getLayoutId() {
		// The layout is set in onCreate with setContentView instead.
		return -1;
	}

	@Override
	protected String getTitleText() {
		return null;
	}

	@Override
	protected void initData() {}

	/**
	 * Page size sent both in the signed params and in the formatted URL.
	 */
	private final int pageSize = 20;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_intimate_list);
		initViews();
		// currentUid must be read before loadFriends, which puts it into the request.
		currentUid = FaceChatApplication.instance.getUserInfo().getUser().get_uid();
		loadFriends(false);
		
	}
	
	/**
	 * A HashSet keeps each id once. Its iteration order, which joinIds uses, is not the order of
	 * selection.
	 */
	HashSet<String> selectedIds = new HashSet<String>();
	private void initViews() {
		listView = (FootLoadingListView) this.findViewById(R.id.listview);
		// pull down reloads page 1, pull up loads the next page once page 1 has come
		listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				loadFriends(false);
			}

			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				// Until page 1 has arrived friendsAdapter is null, so a pull up reloads page 1
				// instead of calling getCurrentPage on null.
				loadFriends(friendsAdapter != null);
			}
		});
		this.findViewById(R.id.btn_close).setOnClickListener(this);
		this.findViewById(R.id.confirm_button).setOnClickListener(this);
	}

	private void loadFriends(boolean isLoadMore) {
		long realTimestamp = FaceChatApplication.instance.getLaunchTime() + ((System.currentTimeMillis() / 1000) -
                FaceChatApplication.instance.getLastActiveTime());
        String timestamp = String.valueOf(realTimestamp);
		
		// Page 1 request. The signed param values and the URL arguments line up: uid, page, page
		// size, guid, timestamp, and then the signature.
		if (!isLoadMore) {
			HashMap<String, String> params = new HashMap<String, String>();
	        params.put(ApiParams.uidKey, currentUid);
	        params.put(ApiParams.PAGE,"1");
	        params.put(ApiParams.PAGE_SIZE, String.valueOf(pageSize));
	        params.put(ApiParams.GUID, DeviceUtils.getGuid());
	        String url = RequestSigner.sign("GET", ApiUrls.friendsListUrl, params, timestamp);
	        
	        newRequest()
	        		.url(String.format(ApiUrls.friendsListUrl, currentUid, 1, pageSize, DeviceUtils.getGuid(), timestamp, url))
	        		.method(FProtocol.HttpMethod.GET)
	        		.requestCode(firstPageCode)
	        		.build().execute();
			
			return;
		}
		
		// Asks for the adapter's current page plus one, e.g. a current page of 2 requests page 3.
		int currentPage = friendsAdapter.getCurrentPage();
		HashMap<String, String> params = new HashMap<String, String>();
        params.put(ApiParams.uidKey, currentUid);
        params.put(ApiParams.PAGE, String.valueOf(currentPage + 1));
        params.put(ApiParams.PAGE_SIZE, String.valueOf(pageSize));
        params.put(ApiParams.GUID, DeviceUtils.getGuid());
        String url = RequestSigner.sign("GET", ApiUrls.friendsListUrl, params, timestamp);
        
        newRequest()
        		.url(String.format(ApiUrls.friendsListUrl, currentUid, currentPage + 1, pageSize, DeviceUtils.getGuid(), timestamp, url))
        		.method(FProtocol.HttpMethod.GET)
        		.requestCode(nextPageCode)
        		.build().execute();
	}
	
	/**
	 * Binds each friend row: the avatar when a URL exists, the nickname, the level text, and a
	 * click listener that gets the row's friend_label view.
	 */
	class IntimateAdapter extends BaseListAdapter<UserEntity> {
		final IntimateListActivity activity = IntimateListActivity.this;

		public IntimateAdapter(Context context, List<UserEntity> list) {
			super(context, list);
		}

		@Override
		protected int getItemLayoutId(int position) {
			return R.layout.intimate_list_item;
		}

		@Override
		protected void bindItemView(View view, int position) {
			SimpleDraweeView headDraweeView = (SimpleDraweeView) ViewHolder.get(view, R.id.img_user_head);
			TextView userName = (TextView) ViewHolder.get(view, R.id.tv_user_name);
			TextView userLevel = (TextView) ViewHolder.get(view, R.id.tv_star_level);
			View friendLabel = ViewHolder.get(view, R.id.friend_label);
			UserEntity user = getItem(position);
			String headUrl = user.getLogo_big();
			if (headUrl != null) {
				headDraweeView.setImageURI(Uri.parse(headUrl));
			}
			userName.setText(user.getNickname());
			userLevel.setText(user.getLevel_desc());
			view.setOnClickListener(new SelectUserClickListener(this, user, friendLabel));

		}
	}

	@Override
	public void onRequestSuccess(int requestId, String response) {
		super.onRequestSuccess(requestId, response);
		// Ends the pull indicator before handling the reply, for either request.
		listView.onRefreshComplete();
		switch (requestId) {
		case firstPageCode:
			ArrayList<UserEntity> friendsList = ApiJsonParser.parseFriends(response);
			// A fresh adapter replaces the old one, so a refresh drops every page loaded before.
			friendsAdapter = new IntimateAdapter(this, friendsList);
			listView.setAdapter(friendsAdapter);
			break;
		case nextPageCode:

			ArrayList<UserEntity> moreFriends = ApiJsonParser
					.parseFriends(response);
			// Appends the next page and redraws. This code is only sent once friendsAdapter
			// exists.
			friendsAdapter.addData(moreFriends);
			friendsAdapter.notifyDataSetChanged();
			
			break;
		}

	}

	@Override
	public void onRequestError(int requestId, FProtocol.NetDataProtocol.ResponseStatus requestResult,
			String errorMsg) {
		super.onRequestError(requestId, requestResult, errorMsg);
		listView.onRefreshComplete();
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_close:
			finish();
			break;
		case R.id.confirm_button:
			// Returns RESULT_OK with the joined ids under EXTRA_FRIENDS_ID; an empty selection
			// sends an empty string.
			Intent intent = new Intent();
			intent.putExtra(ReleaseLiveActivity.EXTRA_FRIENDS_ID, joinIds(selectedIds));
			setResult(Activity.RESULT_OK, intent);
			finish();
			break;
		}

	}

	/**
	 * Appends a comma after every id, then drops the last one, e.g. {a, b} gives "a,b," and then
	 * "a,b". An empty set returns an empty string, because nothing is deleted.
	 */
	private String joinIds(HashSet<String> selectedIds) {
		Iterator<String> iterator = selectedIds.iterator();
		StringBuilder sb = new StringBuilder();
		String userId;
		while (iterator.hasNext()) {
			userId = iterator.next();
			sb.append(userId).append(",");
		}

		// remove the last ',' at the end
		if (sb.length() > 0) {
			sb.deleteCharAt(sb.length() - 1);
		}

		return new String(sb);
	}

	/**
	 * The lifecycle overrides below only call through to the base class.
	 */
	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

    /**
     * Views are found in initViews, which onCreate calls.
     */
    @Override
    protected void initContentViews(View parent) {

    }
}
