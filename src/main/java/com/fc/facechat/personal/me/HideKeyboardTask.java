/*
 * Timer task that hides the soft keyboard for the activity's nickname field. The field is read
 * when run executes, not when the task is built.
 */
package com.fc.facechat.personal.me;

import com.fc.facechat.core.utils.DeviceUtils;

import java.util.TimerTask;

class HideKeyboardTask extends TimerTask {

    final PersonalEditAttributeActivity activity;

    HideKeyboardTask(PersonalEditAttributeActivity activity) {
        this.activity = activity;
    }

    public void run() {
        DeviceUtils.hideKeyboard(activity, activity.nicknameEdit);
    }
}
