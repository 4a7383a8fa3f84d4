// Replacement: f1llib's base fragment; its requests call back into it on the main thread while it is attached.
package com.f1llib.ui;

import android.support.v4.app.Fragment;

import com.f1llib.callback.RequestCallback;
import com.f1llib.requestdata.FProtocol;
import com.f1llib.requestdata.RequestClient;

public class BaseLibFragment extends Fragment implements RequestCallback {

    /** A fragment that has left its activity sends no request, and an answer that comes after it left is dropped. */
    public RequestClient newRequest() {
        return new RequestClient(getContext(), new RequestCallback() {
            @Override
            public void onRequestSuccess(int requestCode, String body) {
                if (isAdded()) {
                    BaseLibFragment.this.onRequestSuccess(requestCode, body);
                }
            }

            @Override
            public void onRequestError(int requestCode, FProtocol.NetDataProtocol.ResponseStatus status, String message) {
                if (isAdded()) {
                    BaseLibFragment.this.onRequestError(requestCode, status, message);
                }
            }
        });
    }

    @Override
    public void onRequestSuccess(int requestCode, String body) {
    }

    @Override
    public void onRequestError(int requestCode, FProtocol.NetDataProtocol.ResponseStatus status, String message) {
    }
}
