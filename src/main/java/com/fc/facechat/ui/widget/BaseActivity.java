/*
 * Lets an activity act as a dialog. Subclasses fill dialogParams and then call showDialog, which
 * stacks the title, message, an optional custom view and a row of equal-width buttons as the
 * content view. Button clicks go to dialogParams.listener with this activity as the
 * DialogInterface. cancel and dismiss both just finish the activity.
 */
package com.fc.facechat.ui.widget;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * An activity shown as a dialog (give it a dialog theme): showDialog() lays out dialogParams as
 * the activity's content. The activity is the DialogInterface the listener gets; dismissing it
 * finishes the activity.
 */
public class BaseActivity extends Activity implements DialogInterface {
    protected final DialogParams dialogParams = new DialogParams();

    public static class DialogParams {
        public View customView;
        public DialogInterface.OnClickListener listener;
        public String title;
        public String message;
        // buttons[0] reports BUTTON_POSITIVE, buttons[1] BUTTON_NEGATIVE
        public String[] buttons;
        /**
         * Needs at least as many entries as buttons, because showDialog reads buttonColors[i] for
         * each button.
         */
        public int[] buttonColors;
    }

    protected void showDialog() {
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(text(dialogParams.title, 20));
        layout.addView(text(dialogParams.message, 16));
        if (dialogParams.customView != null) {
            layout.addView(dialogParams.customView);
        }
        LinearLayout row = new LinearLayout(this);
        // buttons must be set before showDialog. Each button has width 0 and weight 1, so the row
        // is split evenly.
        for (int i = 0; i < dialogParams.buttons.length; i++) {
            Button button = new Button(this);
            button.setText(dialogParams.buttons[i]);
            button.setTextColor(dialogParams.buttonColors[i]);
            // Index 0 maps to BUTTON_POSITIVE and every later index to BUTTON_NEGATIVE. For
            // example, with three buttons, indexes 1 and 2 both report BUTTON_NEGATIVE.
            final int which = i == 0 ? BUTTON_POSITIVE : BUTTON_NEGATIVE;
            // listener must be set by the time a button is clicked.
            button.setOnClickListener(v -> dialogParams.listener.onClick(BaseActivity.this, which));
            row.addView(button, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        }
        layout.addView(row);
        setContentView(layout);
    }

    private TextView text(String text, int size) {
        TextView view = new TextView(this);
        view.setText(text);
        view.setTextSize(size);
        // setPadding takes pixels; setTextSize above takes sp.
        view.setPadding(40, 20, 40, 20);
        return view;
    }

    @Override
    public void cancel() {
        finish();
    }

    @Override
    public void dismiss() {
        finish();
    }
}
