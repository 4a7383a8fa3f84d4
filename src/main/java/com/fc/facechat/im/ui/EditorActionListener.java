/*
 * Sends the chat input when the keyboard's send action or an Enter key fires. It passes the text
 * to IMActivity.sendTextMessage and clears the field only when that returns true, so rejected text
 * stays in the field to be edited.
 */
package com.fc.facechat.im.ui;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class EditorActionListener implements TextView.OnEditorActionListener {
        final IMActivity activity;
        EditorActionListener(IMActivity activity) {
            this.activity = activity;
        }

        /**
         * The event is null when the soft keyboard's action button fires rather than a key press,
         * hence the null check before reading the key code.
         */
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            // Sends on the IME send action or the Enter key.
            if (actionId == EditorInfo.IME_ACTION_SEND || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                String msgString = activity.inputEdit.getText().toString();
                if (activity.sendTextMessage(msgString)) {
                    activity.inputEdit.setText("");
                }
            }
            // Returning true consumes every editor action, including ones that sent nothing.
            return true;
        }
    }
