/*
 * Splash screen that asks the server for init data keyed by the device ID, shows the start image
 * from the reply, and then hands off to SplashJumpTask, which opens login and finishes this
 * activity. A fallback jump is posted for 3000 ms in onCreate, so the splash leaves even without a
 * reply. On success that jump is re-posted so it lands about 3 s after start. Failed requests are
 * retried three times before a toast is shown.
 */
package com.fc.facechat;

import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import com.f1llib.requestdata.FProtocol;
import com.facebook.drawee.view.SimpleDraweeView;
import com.fc.facechat.core.base.ui.BaseActivity;
import com.fc.facechat.core.api.constants.ApiUrls;
import com.fc.facechat.core.utils.DeviceUtils;
import com.fc.facechat.core.utils.ToastUtils;
import com.fc.facechat.data.json.ApiJsonParser;
import com.fc.facechat.data.model_new.AppInitialEntity;

public class FirstActicity extends BaseActivity
{
    AppInitialEntity initialData;
    SimpleDraweeView splashImage;

    @Override
    protected int getLayoutId() {
        // Returns 0 because onCreate sets the layout itself with setContentView.
        return 0;
    }

    @Override
    protected String getTitleText() {
        return null;
    }

    @Override
    protected void initContentViews(View view) {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_first);
        splashImage = (SimpleDraweeView)findViewById(R.id.img_launcher);

        requestStartData();

        startTime = System.currentTimeMillis();

        // Fallback jump: it fires after 3 s unless onRequestSuccess removes it and posts a new one
        // first.
        handler.postDelayed(jumpTask, 3000);

    }

    private void requestStartData()
    {
        newRequest().url(String.format(ApiUrls.initUrl, DeviceUtils.getDeviceId())).requestCode(requestCode).build().execute();
    }


    private final int requestCode = 16;

    private int retryCount;

    /**
     * @param requestCode 请求码
     * @param dataString  数据
     */
    @Override
    public void onRequestSuccess(int requestCode, String dataString) {
        // A reply after the fallback jump has finished the splash must not open the login again.
        if (isFinishing()) {
            return;
        }
        switch (requestCode) {
            case 16:
            {
                // Removes the pending jump, so only the one posted below stays queued.
                handler.removeCallbacks(jumpTask);

                FaceChatApplication.instance.setLastActiveTime(System.currentTimeMillis()/1000);

                initialData = ApiJsonParser.parseAppInitial(dataString);

                if (initialData.getStart_image().getImageUrl() != null) {
                    splashImage.setImageURI(Uri.parse(initialData.getStart_image().getImageUrl()));
                }

                long curTimestamp = System.currentTimeMillis();
                long duration = curTimestamp - startTime;
                // Waits out the rest of the 3 s; for example, a reply after 1200 ms posts the jump
                // 1800 ms later. A reply later than 3 s posts it 1000 ms later.
                if (duration > 3000){
                    handler.postDelayed(jumpTask, 1000);
                }else{
                    handler.postDelayed(jumpTask, 3000 + startTime - curTimestamp);
                }
            }
            break;

        }
    }
    private long startTime;

    @Override
    public void onRequestError(int requestCode, FProtocol.NetDataProtocol.ResponseStatus responseStatus, String message) {
        switch (requestCode) {
            case 16:
                // Allows three retries, four requests in all. After the toast, the count is reset
                // and no new request is sent; the fallback jump still moves on to login.
                if (retryCount < 3){
                    retryCount += 1;
                    requestStartData();
                }else{
                    ToastUtils.show(FirstActicity.this, "初始化应用失败，请检查网络并重试");
                    retryCount = 0;
                }
                break;
        }
    }

    private Handler handler = new Handler();

    /**
     * Holds this activity and reads initialData when it runs, so it must be removed before the
     * activity goes away.
     */
    private Runnable jumpTask = new SplashJumpTask(this);

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops a pending jump from opening login after this activity is destroyed.
        handler.removeCallbacks(jumpTask);
    }
}
