/*
 * On click, opens a mail composer for feedback. It builds a mailto intent whose subject is the
 * feedback string resource, then lets the user pick a mail app.
 */
package com.fc.facechat.personal.me;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.fc.facechat.R;

class FeedbackClickListener implements View.OnClickListener {

    final TopUpExchangeActivity activity;

    FeedbackClickListener(TopUpExchangeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {

        Uri uri = Uri.parse("mailto:feedback@mail.example");
        // ACTION_SENDTO with a mailto URI narrows the apps that can handle the intent to email
        // clients.
        Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
        intent.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.about_feedback));
        // createChooser shows a picker, titled with a prompt to choose a mail app, instead of
        // going straight to a default handler.
        activity.startActivity(Intent.createChooser(intent, "请选择邮件类应用"));
    }

}
