/*
 * Fills the register form with seven phone, password and repeat triples, clicks register and
 * compares promptView with the expected prompt. Cases cover empty input, a ten-digit phone, a
 * hyphen in the password, 19 and 5 characters, differing repeats, and a valid form that leaves the
 * prompt empty.
 */
package com.fc.facechat.personal.register;

import android.os.Looper;
import android.widget.EditText;

import com.fc.facechat.AppTest;
import com.fc.facechat.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The register form's checks and the prompts RegisterMessageHandler shows for them. */
public class RegisterTest extends AppTest {

    @Test
    public void checksShowPrompts() {
        RegisterActivity a = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        String ok = "abc_12", phone = "13800138000";
        String[][] cases = {
                {"", ok, ok, "输入不能为空"},
                {"1380013800", ok, ok, "输入电话号码有误"},
                {phone, "abc-12", "abc-12", "密码有误！提示：必须是数字，字母或下划线"},
                {phone, "a123456789012345678", "a123456789012345678", "输入密码太长！提示：密码不能超过18位"},
                {phone, "abc12", "abc12", "输入密码太短！提示：密码不能少于6位"},
                {phone, ok, "abc_13", "两次输入的密码不一致"},
                {phone, ok, ok, ""},
        };
        // All cases share one activity, so the valid last case also proves an earlier prompt is
        // cleared.
        for (String[] c : cases) {
            ((EditText) a.findViewById(R.id.register_phone)).setText(c[0]);
            ((EditText) a.findViewById(R.id.register_password)).setText(c[1]);
            ((EditText) a.findViewById(R.id.register_password_again)).setText(c[2]);
            a.findViewById(R.id.register_btn).performClick();
            // The prompt is set through a handler on the main looper, so it only shows after the
            // looper runs.
            shadowOf(Looper.getMainLooper()).idle();
            // The phone/password pair is the failure message, so a failing case names itself.
            assertEquals(c[0] + "/" + c[1], c[3], a.promptView.getText().toString());
        }
    }
}
