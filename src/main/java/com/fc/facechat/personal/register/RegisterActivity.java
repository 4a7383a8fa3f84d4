package com.fc.facechat.personal.register;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.fc.facechat.R;
import com.fc.facechat.core.base.ui.BaseActivity;

/**
 * Phone registration form. Register checks the input and RegisterMessageHandler shows the prompt
 * for the result code; the app has no register request, so a valid form only clears the prompt.
 */
public class RegisterActivity extends BaseActivity implements View.OnClickListener {

    TextView promptView;
    private EditText phoneEdit;
    private EditText passwordEdit;
    private EditText confirmEdit;
    private final Handler handler = new Handler(Looper.getMainLooper(), new RegisterMessageHandler(this));

    @Override
    protected int getLayoutId() {
        return R.layout.register_activity;
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.title_register);
    }

    @Override
    protected void initContentViews(View rootView) {
        phoneEdit = (EditText) findViewById(R.id.register_phone);
        passwordEdit = (EditText) findViewById(R.id.register_password);
        confirmEdit = (EditText) findViewById(R.id.register_password_again);
        promptView = (TextView) findViewById(R.id.register_prompt);
        findViewById(R.id.register_btn).setOnClickListener(this);
    }

    @Override
    protected void initData() {
    }

    @Override
    public void onClick(View v) {
        handler.sendEmptyMessage(check());
    }

    /**
     * 0 for a valid form, otherwise the handler's code: -8 empty, -2 phone, -6 password characters,
     * -5 longer than 18, -4 shorter than 6, -7 the two passwords differ.
     */
    private int check() {
        String phone = phoneEdit.getText().toString();
        String password = passwordEdit.getText().toString();
        String confirm = confirmEdit.getText().toString();
        if (phone.isEmpty() || password.isEmpty() || confirm.isEmpty()) {
            return -8;
        }
        if (!phone.matches("1\\d{10}")) {
            return -2;
        }
        if (!password.matches("\\w+")) {
            return -6;
        }
        if (password.length() > 18) {
            return -5;
        }
        if (password.length() < 6) {
            return -4;
        }
        return password.equals(confirm) ? 0 : -7;
    }
}
