/*
 * Shows one centred text on a white, full-size layout. newInstance repeats the given string twenty
 * times, separated by spaces, into the content field. onCreate swaps in the value saved under
 * CONTENT_KEY when the fragment is rebuilt, and onSaveInstanceState writes it back, so the text
 * survives recreation. A fragment created without newInstance shows a random number from 0 to 999.
 */
package com.fc.facechat.live.live;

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
    private String content = "" + new Random().nextInt(1000);

    public static ContentFragment newInstance(String content) {
        ContentFragment fragment = new ContentFragment();
        StringBuilder longContent = new StringBuilder();
        // With content "a", the loop builds "a " twenty times, which is 40 chars, and deleteCharAt
        // then drops the final space to leave 39. An empty content still gives 20 spaces, trimmed
        // to 19.
        for (int i = 0; i < 20; i++) {
            longContent.append(content).append(" ");
        }
        // Remove extra space
        longContent.deleteCharAt(longContent.length() - 1);
        fragment.content = longContent.toString();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The text is restored only when a saved state holds the key. A first creation keeps the
        // value set by newInstance or the random default.
        if ((savedInstanceState != null) && savedInstanceState.containsKey(CONTENT_KEY)) {
            content = savedInstanceState.getString(CONTENT_KEY);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView text = new TextView(getActivity());
        text.setGravity(Gravity.CENTER);
        text.setText(content);
        // The size is 20 times the screen density, for example 60 at density 3.0. It is passed in
        // scaled pixels, the unit that setTextSize(float) uses by default.
        text.setTextSize(20 * getResources().getDisplayMetrics().density);
        // Padding is given in raw pixels, 20 on each side, and is not scaled by density.
        text.setPadding(20, 20, 20, 20);

        LinearLayout layout = new LinearLayout(getActivity());
        layout.setBackgroundColor(getResources().getColor(android.R.color.white));
        layout.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));
        layout.setGravity(Gravity.CENTER);
        layout.addView(text);
        return layout;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(CONTENT_KEY, content);
    }
}
