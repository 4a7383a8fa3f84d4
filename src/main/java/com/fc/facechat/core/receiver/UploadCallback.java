package com.fc.facechat.core.receiver;

import com.f1llib.callback.RequestCallback;
import com.f1llib.requestdata.FProtocol;
import com.f1llib.log.Logger;

/**
 * Logs the upload response body; errors produce no output.
 */
class UploadCallback implements RequestCallback {
    final PushReceiver receiver;

    UploadCallback(PushReceiver pushreceiver)
    {
        receiver = pushreceiver;
    }

    @Override
    public void onRequestError(int i, FProtocol.NetDataProtocol.ResponseStatus responsestatus, String s)
    {
    }

    @Override
    public void onRequestSuccess(int i, String s)
    {
        Logger.e("BWPUSH", (new StringBuilder()).append("upload result data is ").append(s).toString());
    }
}
