/*
 * Shows the user's diamond balance with a list of top-up packages. When started with the
 * from_exchange extra it switches to exchange texts and asks for the exchange list instead. At
 * start it asks for the user's own info; a successful reply redraws the balance, updates the
 * shared user info and posts it on EventBus. Replies are stored in fields, and refreshViews
 * rebuilds the list adapter from them each time. A result from any activity started here, such as
 * PayActivity, asks for the user info again so the balance catches up.
 */
package com.fc.facechat.personal.me;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.f1llib.requestdata.FProtocol;
import com.f1llib.view.ListViewForInner;
import com.fc.facechat.FaceChatApplication;
import com.fc.facechat.R;
import com.fc.facechat.core.base.ui.BaseActivity;
import com.fc.facechat.core.api.constants.ApiUrls;
import com.fc.facechat.core.utils.DeviceUtils;
import com.fc.facechat.core.utils.ToastUtils;
import com.fc.facechat.data.holder.DataHolders.UserInfoHolder;
import com.fc.facechat.data.json.ApiJsonParser;
import com.fc.facechat.data.model_new.ExchangeEntity;
import com.fc.facechat.data.model_new.TopUpPackageEntity;
import com.fc.facechat.data.model_new.UserEntity;
import com.fc.facechat.data.model_new.UserInfo;
import com.fc.facechat.pay.ui.PayActivity;
import com.fc.facechat.core.base.request.RequestSigner;

import de.greenrobot.event.EventBus;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.List;

public class TopUpExchangeActivity extends BaseActivity {

	/**
	 * Request codes that the two reply handlers switch on; requestOwnInfo is given
	 * REQUEST_USER_INFO.
	 */
	private static final int REQUEST_USER_INFO = 30;
	private static final int REQUEST_PACKAGES = 31;
	private static final int REQUEST_EXCHANGES = 32;

	private TextView balanceView;
	private ListViewForInner packageListView;
	private UserEntity user;
	private TextView payDescView;
	private TextView balanceDescView;
	private TextView feedbackView;
	
	private List<TopUpPackageEntity> packages = null;
	private List<ExchangeEntity> exchanges = null;
	private UserInfo userInfo;
	/**
	 * Read once from the start intent; it picks the screen texts, whether the balance number is
	 * drawn, and which list is asked for.
	 */
	private boolean fromExchange = false;

	@Override
	protected int getLayoutId() {
		return R.layout.pay_activity;
	}

	@Override
	protected String getTitleText() {
		return getString(R.string.title_pay);
	}

	@Override
	protected void initContentViews(View rootView) {
		balanceView = (TextView) findViewById(R.id.personal_balance_value);
		balanceDescView = (TextView) findViewById(R.id.personal_balance_desc);
		payDescView = (TextView) findViewById(R.id.pay_desc);
		packageListView = (ListViewForInner) findViewById(R.id.pay_list);
		feedbackView = (TextView) findViewById(R.id.tv_recharge_feedback);
		feedbackView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
	}

	@Override
	protected void initData() {
		// Kept so a fresh user can be put into it and shared after a successful info reply.
		userInfo = FaceChatApplication.instance.getUserInfo();
		if (getIntent() != null && getIntent().getExtras() != null) {
			fromExchange = getIntent().getExtras().getBoolean("from_exchange", false);
		}
		// Asked for in both modes; outside exchange mode its reply fills in the balance.
		requestOwnInfo(REQUEST_USER_INFO);
		if (fromExchange) {
			balanceDescView.setText(R.string.personal_exchange_desc);
			payDescView.setText(R.string.exchange_desc);
			// Exchange mode removes the balance view's drawables, and refreshViews never writes a
			// number into it.
			balanceView.setCompoundDrawables(null, null, null, null);
			requestExchanges();
		} else {
			requestPackages();
		}
		feedbackView.setOnClickListener(new FeedbackClickListener(this));
	}

	@Override
	public void onRequestError(int requestId, FProtocol.NetDataProtocol.ResponseStatus errorNo, String errorMsg) {
		// Every failure only hides the loading dialog; the lists and balance keep whatever they
		// already show.
		switch (requestId) {
		case REQUEST_USER_INFO:
			hideLoading();
			break;
		case REQUEST_PACKAGES:
			hideLoading();
			break;
		case REQUEST_EXCHANGES:
			hideLoading();
			break;
		}
	}

	@Override
	public void onRequestSuccess(int requestId, String response) {
		switch (requestId) {
		case REQUEST_USER_INFO:
			hideLoading();
			user = ApiJsonParser.parseUserEntity(response);
			// On success it first redraws, then puts the user into the shared info, posts that as
			// a UserInfoHolder on EventBus and stores it back in the application.
			if (user.isSucc()) {
				refreshViews();
				userInfo.setUser(user);
				EventBus.getDefault().post(new UserInfoHolder(userInfo));
				FaceChatApplication.instance.setUserInfo(userInfo);
			}
			break;

		case REQUEST_PACKAGES:
			hideLoading();
			packages = ApiJsonParser.parseTopUpPackages(response);
			refreshViews();
			break;

		case REQUEST_EXCHANGES:
			hideLoading();
			exchanges = ApiJsonParser.parseExchangeList(response);
			refreshViews();
			break;
		}
	}

	/**
	 * Built the same way as requestPackages, from the PACKAGE_LIST template filled with guid,
	 * timestamp and signature; only the request code differs, and that code decides which parser
	 * reads the reply.
	 */
	private void requestExchanges() {
		showLoadingDialog(true);
		String timestamp = String.valueOf(FaceChatApplication.instance.getLaunchTime() + (System.currentTimeMillis() / 1000L -  FaceChatApplication.instance.getLastActiveTime()));
		HashMap<String, String> params = new HashMap<>();
		params.put("guid", DeviceUtils.getGuid());
		// Unlike the three-argument sign used on the withdraw screens, this result goes into the
		// URL template through String.format together with the guid and timestamp.
		String sign = RequestSigner.sign("GET", ApiUrls.PACKAGE_LIST, params, timestamp);
		newRequest().url(String.format(ApiUrls.PACKAGE_LIST, DeviceUtils.getGuid(), timestamp, sign)).requestCode(REQUEST_EXCHANGES).build().execute();
	}

	private void requestPackages() {
		showLoadingDialog(true);
		String timestamp = String.valueOf(FaceChatApplication.instance.getLaunchTime() + (System.currentTimeMillis() / 1000L -  FaceChatApplication.instance.getLastActiveTime()));
		HashMap<String, String> params = new HashMap<>();
		params.put("guid", DeviceUtils.getGuid());
		String sign = RequestSigner.sign("GET", ApiUrls.PACKAGE_LIST, params, timestamp);
		newRequest().url(String.format(ApiUrls.PACKAGE_LIST, DeviceUtils.getGuid(), timestamp, sign)).requestCode(REQUEST_PACKAGES).build().execute();
	}

	@Override
	protected void refreshViews() {
		// The balance is drawn only once a user exists and never in exchange mode.
		if (user != null && !fromExchange) {
			balanceView.setText("" + user.getDiamond());
		}
		// A new adapter is made on every refresh, so the list always matches the current packages
		// field; with packages still null it shows no rows.
		TopUpPackageAdapter adapter = new TopUpPackageAdapter(this);
		if (packages != null) {
			adapter.setData(packages, fromExchange);
		}
		if (exchanges != null) {
			
		}
		packageListView.setAdapter(adapter);
		// The feedback link is made visible on every refresh.
		feedbackView.setVisibility(View.VISIBLE);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any returning result, whatever its codes, asks for the user info again, so the diamond
		// balance updates after PayActivity closes.
		requestOwnInfo(REQUEST_USER_INFO);
	}

	class TopUpPackageAdapter extends BaseAdapter {

		private Context context;
		/**
		 * Both this and fromExchange stay null and false until setData is called.
		 */
		private List<TopUpPackageEntity> packages;
		/**
		 * Always two decimals with at least one integer digit, as in "0.50".
		 */
		private DecimalFormat moneyFormat = new DecimalFormat("#0.00");
		boolean fromExchange;

		public TopUpPackageAdapter(Context context) {
			this.context = context;
		}

		public void setData(List<TopUpPackageEntity> packages, boolean fromExchange) {
			this.packages = packages;
			this.fromExchange = fromExchange;
		}

		@Override
		public int getCount() {
			return packages != null ? packages.size() : 0;
		}

		@Override
		public Object getItem(int position) {
			return packages != null ? packages.get(position) : null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(R.layout.top_up_package_item, null);
				holder = new ViewHolder();
				holder.diamondView = (TextView) convertView.findViewById(R.id.diamond_value);
				holder.diamondAndDiamondView = (TextView) convertView.findViewById(R.id.diamond_value_and_diamond);
				holder.payView = (TextView) convertView.findViewById(R.id.pay_value);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			TopUpPackageEntity entity = (TopUpPackageEntity) getItem(position);
			holder.diamondView.setText(entity.getDiamon());
			holder.diamondAndDiamondView.setText(getString(R.string.diamond, entity.getDiamon()));
			// getMoney is divided by 100. A whole value of 1 or more drops the decimals, otherwise
			// two decimals are shown: 600 gives "6", 650 gives "6.50", 50 gives "0.50" because it
			// is below 1, and 0 gives "0.00".
			float money = (float) entity.getMoney() / 100;
			String moneyStr;
			if (money >= 1 && (entity.getMoney() % 100 == 0)) {
				moneyStr = String.valueOf((int) money);
			} else {
				moneyStr = moneyFormat.format(money);
			}
			holder.payView.setText(getString(R.string.yuan, moneyStr));
			// A new listener on every bind carries this adapter and the row's package, so a
			// recycled row never keeps an earlier package.
			holder.payView.setOnClickListener(new PackageClickListener(this, entity));
			return convertView;
		}

		/**
		 * Shows a fixed toast text followed by the package's money value; no dialog is opened.
		 */
		final void showExchangeDialog(TopUpPackageEntity entity) {
			ToastUtils.show(context, "开发中票房兑换 " + entity.getMoney());
		}

		/**
		 * Passes the package as a Parcelable extra and starts PayActivity with request code 0; its
		 * return lands in onActivityResult, which refreshes the user.
		 */
		final void startPayment(TopUpPackageEntity entity) {
			Intent intent = new Intent(TopUpExchangeActivity.this, PayActivity.class);
			intent.putExtra("good_entity", (Parcelable) entity);
			startActivityForResult(intent, 0);
		}
	}

	/**
	 * Holds one row's three views and is stored in the row's tag, so a recycled row skips the
	 * findViewById calls.
	 */
	private class ViewHolder {
		private TextView diamondView;
        private TextView diamondAndDiamondView;
        private TextView payView;
	}
}
