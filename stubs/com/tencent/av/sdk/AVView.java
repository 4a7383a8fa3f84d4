// Stand-in: Tencent AV view request (source and size of a member's video).
package com.tencent.av.sdk;

public class AVView {
    public int videoSrcType;
    public int viewSizeType;
}
