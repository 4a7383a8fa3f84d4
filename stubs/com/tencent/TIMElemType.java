// Replacement: Tencent IM element kinds (the ones the app compares against).
package com.tencent;

public enum TIMElemType {
    Text, Custom, Image, File, Sound, GroupTips, Video
}
