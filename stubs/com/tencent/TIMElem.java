// Replacement: Tencent IM message element.
package com.tencent;

public abstract class TIMElem {
    public abstract TIMElemType getType();
}
