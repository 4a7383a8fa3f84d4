/*
 * Empty subclass; all Weibo share-callback handling comes from WBShareCallBackActivity.
 */
package com.fc.facechat;

import com.umeng.socialize.media.WBShareCallBackActivity;

public class WBShareActivity extends WBShareCallBackActivity {
}
