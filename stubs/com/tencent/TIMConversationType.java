// Replacement: Tencent IM conversation kinds.
package com.tencent;

public enum TIMConversationType {
    C2C, Group, System
}
