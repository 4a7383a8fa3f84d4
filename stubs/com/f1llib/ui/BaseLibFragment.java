// Replacement: f1llib's base fragment; its requests call back into it on the main thread.
package com.f1llib.ui;

import android.support.v4.app.Fragment;

import com.f1llib.callback.RequestCallback;
import com.f1llib.requestdata.FProtocol;
import com.f1llib.requestdata.RequestClient;

public class BaseLibFragment extends Fragment implements RequestCallback {

    public RequestClient newRequest() {
        return new RequestClient(getContext(), this);
    }

    @Override
    public void onRequestSuccess(int requestCode, String body) {
    }

    @Override
    public void onRequestError(int requestCode, FProtocol.NetDataProtocol.ResponseStatus status, String message) {
    }
}
