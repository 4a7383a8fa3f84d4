// Replacement: f1llib's ListView that measures all its rows, for use inside a ScrollView.
package com.f1llib.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class ListViewForInner extends ListView {
    public ListViewForInner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
