package com.fc.facechat.im.ui;

import android.view.KeyEvent;
import android.widget.TextView;

class EditorActionListener implements TextView.OnEditorActionListener {
        final IMActivity activity;
        EditorActionListener(IMActivity activity) {
            this.activity = activity;
        }

        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            // Sends on IME action 4 (IME_ACTION_SEND) or key code 66 (KEYCODE_ENTER).
            if (actionId == 4 || (event != null && event.getKeyCode() == 66)) {
                String msgString = activity.inputEdit.getText().toString();
                if (activity.sendTextMessage(msgString)) {
                    activity.inputEdit.setText("");
                }
            }
            // Always consumes the event.
            return true;
        }
    }
