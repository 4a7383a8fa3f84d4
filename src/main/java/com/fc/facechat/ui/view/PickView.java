package com.fc.facechat.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.List;

/**
 * A one-line picker: shows the selected value; a tap moves to the next one (after the last comes
 * the first) and reports it.
 */
public class PickView extends TextView {

    public interface ValuePickListener {
        void onValuePicked(String value);
    }

    private List<String> data;
    private int selected;
    private ValuePickListener listener;

    public PickView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
    }

    public void setData(List<String> data) {
        this.data = data;
    }

    public void setSelected(int index) {
        selected = index;
        setText(data.get(index));
    }

    public void setOnValuePickListener(ValuePickListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean performClick() {
        setSelected((selected + 1) % data.size());
        listener.onValuePicked(data.get(selected));
        return super.performClick();
    }
}
