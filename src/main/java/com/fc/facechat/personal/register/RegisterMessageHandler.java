/*
 * Turns registration result codes, carried in Message.what, into prompt text on the register
 * screen. Codes 0, -10 and -9 clear the prompt. Codes -1 to -8 each show a message about empty
 * input, a taken name or number, a bad phone number, or the password rules: 6 to 18 digits,
 * letters or underscores, typed the same twice. Any other code leaves the prompt as it is.
 */
package com.fc.facechat.personal.register;

import android.os.Handler;
import android.os.Message;

class RegisterMessageHandler implements Handler.Callback {

    final RegisterActivity activity;

    RegisterMessageHandler(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {

            case 0:
                activity.promptView.setText("");
                break;

            case -10:
                activity.promptView.setText("");
                break;
            case -9:
                activity.promptView.setText("");
                break;
            case -8:
                activity.promptView.setText("输入不能为空");
                break;
            case -3:
                activity.promptView.setText("用户名已经注册，换个名吧");
                break;
            case -2:
                activity.promptView.setText("输入电话号码有误");
                break;
            case -1:
                activity.promptView.setText("此号码已注册");
                break;
            case -6:
                activity.promptView.setText("密码有误！提示：必须是数字，字母或下划线");
                break;
            case -5:
                activity.promptView.setText("输入密码太长！提示：密码不能超过18位");
                break;
            case -4:
                activity.promptView.setText("输入密码太短！提示：密码不能少于6位");
                break;
            case -7:
                activity.promptView.setText("两次输入的密码不一致");
                break;


            default:
                break;
        }
        // Returning false lets the Handler also run its own handleMessage after this callback.
        return false;
    }
}
