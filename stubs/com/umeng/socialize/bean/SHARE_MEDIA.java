// Replacement: UMeng share platforms.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN, SINA, QQ, QZONE
}
