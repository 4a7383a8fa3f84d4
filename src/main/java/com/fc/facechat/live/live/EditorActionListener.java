/*
 * Sends the chat input when the keyboard reports the send action, or when an Enter key event
 * arrives.
 */
package com.fc.facechat.live.live;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class EditorActionListener implements TextView.OnEditorActionListener {
    final AvActivity activity;

    EditorActionListener(AvActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // The event is null for plain IME actions, hence the null check before reading its key
        // code.
        if (actionId == EditorInfo.IME_ACTION_SEND || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
            activity.sendChatMessage();
        }

        // Returning true for every action marks it as consumed, even one that sent nothing, so the
        // default handling is skipped.
        return true;
    }

}
