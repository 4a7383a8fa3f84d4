/*
 * Shows a top-up package and pays for it through WeChat Pay. The package arrives as a parcelable
 * under "good_entity" in the launching intent. initData writes into the views that
 * initContentViews binds, so it relies on those being bound first. A tap on the pay button runs
 * requestPayOrder, which creates and registers wxApi and sends a signed order request. The
 * response comes back in onRequestSuccess, is parsed into a PayOrderEntity, and is passed to
 * sendPayRequest, which reuses that wxApi to hand the order to WeChat. Loading is shown when the
 * request starts and hidden in both the success and the error callback.
 */
package com.fc.facechat.pay.ui;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.f1llib.requestdata.FProtocol;
import com.fc.facechat.FaceChatApplication;
import com.fc.facechat.R;
import com.fc.facechat.core.base.request.RequestSigner;
import com.fc.facechat.core.base.ui.BaseActivity;
import com.fc.facechat.core.api.constants.ApiUrls;
import com.fc.facechat.core.media.AppSession;
import com.fc.facechat.data.json.ApiJsonParser;
import com.fc.facechat.data.model_new.PayOrderEntity;
import com.fc.facechat.data.model_new.TopUpPackageEntity;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;

public class PayActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Tags the order request so that onRequestSuccess can route its response through the switch.
     */
    public final static int REQUEST_PAY_ORDER = 0x01;
    private TextView payButton;
    private TextView diamondNumView;
    private TextView moneyView;
    private TopUpPackageEntity topUpPackage;
    /**
     * Gives at least one integer digit and exactly two decimals, for example 0.5 becomes "0.50".
     */
    private DecimalFormat priceFormat = new DecimalFormat("#0.00");
    /**
     * Stays null until the first click, and sendPayRequest only runs after requestPayOrder has
     * assigned it.
     */
    private IWXAPI wxApi;

    @Override
    protected void initData() {
        Bundle bundle = null;

        if (getIntent() != null && getIntent().getExtras() != null) {
            bundle = getIntent().getExtras();
            topUpPackage = bundle.getParcelable("good_entity");
            // A missing package, like missing extras below, ends the screen; the return keeps the
            // code below from dereferencing a null topUpPackage.
            if (topUpPackage == null) {
                Toast.makeText(this, "商品信息出错", Toast.LENGTH_SHORT).show();
                finish();
                return;
            }

        } else {
            Toast.makeText(this, "商品信息出错", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        diamondNumView.setText(topUpPackage.getDiamon());
        // getMoney is read as hundredths of the displayed currency unit (元).
        float price = topUpPackage.getMoney() / 100f;
        String priceShow;
        // Whole amounts of at least one unit are shown without decimals: 600 gives "6". Other
        // amounts use priceFormat: 650 gives "6.50", and 50 gives "0.50" because 50 / 100 is 0 in
        // integer division.
        if (topUpPackage.getMoney() / 100 >= 1 && topUpPackage.getMoney() % 100 == 0) {
            priceShow = "" + topUpPackage.getMoney() / 100;
        } else {
            priceShow = priceFormat.format(price);
        }
        moneyView.setText(getString(R.string.money, (priceShow)));
        payButton.setText(priceShow + "元 确定支付");

    }

    private void requestPayOrder() {
        wxApi = WXAPIFactory.createWXAPI(this, AppSession.PlatformCredentials.weixinAppId);
        wxApi.registerApp(AppSession.PlatformCredentials.weixinAppId);
        // Unless the installed WeChat reports an API level at least this constant, the user gets a
        // toast and no order is requested.
        boolean isSupport = wxApi.getWXAppSupportAPI() >= 0x22000001;
        if (!isSupport) {
            Toast.makeText(this, "您手机中的微信不支持支付", Toast.LENGTH_SHORT).show();
            return;
        }
        // server time: timestamp received at init plus the seconds elapsed since then
        long now = (System.currentTimeMillis() / 1000 - FaceChatApplication.instance.getLastActiveTime());
        // Example: server timestamp 1000 received when the local clock read 5000, local clock now
        // 5030, so time is 1030.
        String time = String.valueOf(FaceChatApplication.instance.getLaunchTime() + now);
        Map<String, String> params = new HashMap<>();
        params.put("trade_type", "1");
        params.put("platform", "1");
        // The amount is sent in the same hundredths units that initData divides by 100 for
        // display.
        params.put("amount", topUpPackage.getMoney() + "");
        params.put("good_name", topUpPackage.getDesc());
        params.put("desc", topUpPackage.getDesc());
        // The signer's result is used directly as the request URL; the params map is not attached
        // to the request separately.
        String sign = RequestSigner.sign(ApiUrls.payOrderUrl, params, time);
        newRequest().url(sign)
                .requestCode(REQUEST_PAY_ORDER).build().execute();
        showLoading();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fc_pay_order_activity;
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.title_pay_order);
    }

    @Override
    protected void initContentViews(View root) {

        payButton = (TextView) findViewById(R.id.pay_btn);
        diamondNumView = (TextView) findViewById(R.id.diamon_num);
        moneyView = (TextView) findViewById(R.id.money);
        payButton.setOnClickListener(this);
    }

    private void sendPayRequest(PayOrderEntity orderEntity) {
        // getPayParams is parsed as the query part of a URI so each field can be read by name, for
        // example "appid=a&sign=s" yields appId a and sign s.
        Uri uri = Uri.parse("http://pay.example?" + orderEntity.getPayParams());
        PayReq req = new PayReq();
        req.appId = uri.getQueryParameter("appid");
        req.partnerId = uri.getQueryParameter("partnerid");
        req.prepayId = uri.getQueryParameter("prepayid");
        req.nonceStr = uri.getQueryParameter("noncestr");
        req.timeStamp = uri.getQueryParameter("timestamp");
        req.packageValue = uri.getQueryParameter("package");
        req.sign = uri.getQueryParameter("sign");
        wxApi.sendReq(req);
    }

    @Override
    public void onRequestSuccess(int taskCode, String netDatas) {
        super.onRequestSuccess(taskCode, netDatas);
        hideLoading();
        switch (taskCode) {
            case REQUEST_PAY_ORDER: {
                PayOrderEntity data = ApiJsonParser.parsePayOrder(netDatas);
                // When the order cannot be parsed, nothing is shown beyond the loading dialog
                // being hidden.
                if (data != null) {
                    sendPayRequest(data);
                }
            }
            break;

            default:
                break;
        }
    }

    @Override
    public void onRequestError(int taskCode, FProtocol.NetDataProtocol.ResponseStatus status, String error) {
        super.onRequestError(taskCode, status, error);
        hideLoading();
        // Only a lost connection gets the network message; every other failure reports an order
        // error.
        if (status == FProtocol.NetDataProtocol.ResponseStatus.LOAD_NET_DISCONNENT) {
            Toast.makeText(this, "网络不给力", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(this, "获取定单出错", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onClick(View v) {
        // Every click starts a fresh order request and re-creates wxApi.
        requestPayOrder();
    }

}
