/*
 * Listens to an edit text. After each change it tells PersonalEditAttributeActivity to show its
 * clear button when the text is non-empty and hide it when empty. The other two TextWatcher
 * callbacks do nothing.
 */
package com.fc.facechat.personal.me;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

/**
 * Shows the clear button while the edit text holds anything.
 */
class NicknameTextWatcher implements TextWatcher {

    final PersonalEditAttributeActivity activity;

    NicknameTextWatcher(PersonalEditAttributeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // TextUtils.isEmpty treats null and zero length alike, so both hide the button.
        activity.setCleanVisible(!TextUtils.isEmpty(s));
    }
}
