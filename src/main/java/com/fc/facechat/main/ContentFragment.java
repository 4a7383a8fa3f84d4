/*
 * Shows a block of text centred in a white, full-size layout. The text comes from newInstance,
 * which repeats the given string twenty times with spaces between. Without newInstance, the no-arg
 * constructor picks a random number instead. onSaveInstanceState stores the text under CONTENT_KEY
 * and onCreate reads it back, so a recreated fragment keeps its old text rather than drawing a new
 * random number.
 */
package com.fc.facechat.main;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fc.facechat.core.base.ui.BaseFragment;

import java.util.Random;

public class ContentFragment extends BaseFragment {

    private static final String CONTENT_KEY = "TestFragment:Content";

    private String content;

    public static ContentFragment newInstance(String content) {

        ContentFragment fragment = new ContentFragment();
        // The loop appends a space after every copy; deleteCharAt then drops the last one, so "ab"
        // becomes twenty "ab" joined by 19 spaces.
        int repeats = 20;
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < repeats; i++) {
            sb.append(content).append(" ");
        }
        sb.deleteCharAt(sb.length() - 1);
        fragment.content = sb.toString();
        return fragment;
    }

    public ContentFragment() {

        super();
        // Any instance not made by newInstance starts with a number from 0 to 999. onCreate
        // overwrites it only when a saved state holds CONTENT_KEY.
        content = String.valueOf(new Random().nextInt(1000));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        if (savedInstanceState != null && savedInstanceState.containsKey(CONTENT_KEY)) {
            content = savedInstanceState.getString(CONTENT_KEY);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        TextView textView = new TextView(getActivity());
        textView.setGravity(Gravity.CENTER);
        textView.setText(content);
        // setTextSize(float) takes scaled pixels, and the value is also multiplied by density, so
        // density 2.0 passes 40.
        textView.setTextSize(20.0F * getResources().getDisplayMetrics().density);
        textView.setPadding(20, 20, 20, 20);

        LinearLayout layout = new LinearLayout(getActivity());
        layout.setBackgroundColor(getResources().getColor(
                android.R.color.white));
        layout.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));
        layout.setGravity(Gravity.CENTER);
        layout.addView(textView);

        return layout;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {

        super.onSaveInstanceState(outState);
        outState.putString(CONTENT_KEY, content);
    }
}
