package com.fc.facechat.core.base.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.RadioButton;

/**
 * A tab button: its button drawable is drawn in the middle of the view instead of at the left.
 */
public class CenterRadioButton extends RadioButton {
    // no initialiser: the super constructor already sets it through setButtonDrawable
    private Drawable centerDrawable;

    public CenterRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setButtonDrawable(Drawable drawable) {
        centerDrawable = drawable;
        super.setButtonDrawable(null);
        refreshDrawableState();
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        if (centerDrawable != null && centerDrawable.setState(getDrawableState())) {
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (centerDrawable != null) {
            int width = centerDrawable.getIntrinsicWidth();
            int height = centerDrawable.getIntrinsicHeight();
            int left = (getWidth() - width) / 2;
            int top = (getHeight() - height) / 2;
            centerDrawable.setBounds(left, top, left + width, top + height);
            centerDrawable.draw(canvas);
        }
    }
}
