/*
 * Runs on the handler's thread and turns each message code into an activity UI update. Senders
 * such as the praise callback post a bare code, and this callback picks the matching activity
 * method or field change. Codes it does not list are ignored.
 */
package com.fc.facechat.live.live;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class AvMessageHandler implements Handler.Callback {
    final AvActivity activity;

    AvMessageHandler(AvActivity avActivity) {
        this.activity = avActivity;
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {


            // Codes 1 and 2 show short toasts: the first says a message was too long to send, the
            // second that the other account does not exist or has never logged in.
            case 1:
                Toast.makeText(activity.getBaseContext(), "消息太长，发送失败",
                        Toast.LENGTH_SHORT).show();
                break;
            case 2:
                Toast.makeText(activity.getBaseContext(), "对方账号不存在或未登陆过！",
                        Toast.LENGTH_SHORT).show();
                break;
            case 259:
                activity.showHostLogo();
                break;
            case 260:
                activity.refreshGiftIcon();
                break;
            case 261:
                activity.scrollChatToBottom();
                break;
            case 262:
                activity.updateHearts();
                break;
            case 263:
                activity.scrollChatToBottom();
                activity.refreshGiftInfo();
                break;
            case 264:
                activity.showGiftCount();
                break;
            // Sent after a praise message succeeds. It increments the count and shows it as text,
            // so the view always shows the activity's praise count.
            case 265:
                activity.praiseCount++;
                activity.praiseCountView.setText("" + activity.praiseCount);
                break;
            // Both audio and video request flags are cleared only when avControl exists, so this
            // code is a no-op before it is set up.
            case 266:
                if (activity.avControl != null) {
                    activity.avControl.setRequestingVideo(false);
                    activity.avControl.setRequestingAudio(false);
                }
                break;
            case 267:
                activity.checkViewers();
                break;
            default:
                break;
        }
        // Returning false means the message is not marked as handled, so the Handler goes on to
        // its own handleMessage.
        return false;
    }
}
