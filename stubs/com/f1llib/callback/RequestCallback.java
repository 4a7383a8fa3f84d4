// Replacement: f1llib's request callback, called on the main thread.
package com.f1llib.callback;

import com.f1llib.requestdata.FProtocol;

public interface RequestCallback {
    void onRequestSuccess(int requestCode, String body);

    void onRequestError(int requestCode, FProtocol.NetDataProtocol.ResponseStatus status, String message);
}
