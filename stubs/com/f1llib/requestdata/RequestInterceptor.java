// Replacement: f1llib's hook that may change a request before it is sent.
package com.f1llib.requestdata;

public interface RequestInterceptor {
    void intercept(HttpDataInfo httpDataInfo);
}
