/*
 * Receives the result of the client id upload started by PushReceiver: a success logs the returned
 * data, and an error does nothing.
 */
package com.fc.facechat.core.receiver;

import com.f1llib.callback.RequestCallback;
import com.f1llib.requestdata.FProtocol;
import com.f1llib.log.Logger;

class UploadCallback implements RequestCallback {
    final PushReceiver receiver;

    UploadCallback(PushReceiver receiver)
    {
        this.receiver = receiver;
    }

    @Override
    public void onRequestError(int requestCode, FProtocol.NetDataProtocol.ResponseStatus responseStatus, String message)
    {
    }

    @Override
    public void onRequestSuccess(int requestCode, String data)
    {
        Logger.e("BWPUSH", "upload result data is " + data);
    }
}
