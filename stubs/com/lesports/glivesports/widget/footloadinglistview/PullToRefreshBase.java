// Replacement: pull-to-refresh base: holds the refreshable view; a pull down from its top calls the listener.
package com.lesports.glivesports.widget.footloadinglistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {
    public enum Mode { DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH }

    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    final T refreshableView;
    Mode mode = Mode.BOTH;
    OnRefreshListener2<T> listener;
    boolean loading;
    private float downY = Float.NaN;

    PullToRefreshBase(Context context, AttributeSet attrs, T view) {
        super(context, attrs);
        refreshableView = view;
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public T getRefreshableView() {
        return refreshableView;
    }

    public void setMode(Mode mode) {
        this.mode = mode;
    }

    public void setOnRefreshListener(OnRefreshListener2<T> listener) {
        this.listener = listener;
    }

    public void onRefreshComplete() {
        loading = false;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = refreshableView.canScrollVertically(-1) ? Float.NaN : ev.getY();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_UP
                && ev.getY() - downY > 60 * getResources().getDisplayMetrics().density) {
            pullDown();
        }
        return super.dispatchTouchEvent(ev);
    }

    boolean pullDown() {
        if ((mode != Mode.BOTH && mode != Mode.PULL_FROM_START) || listener == null || loading) {
            return false;
        }
        loading = true;
        listener.onPullDownToRefresh(this);
        return true;
    }

    boolean pullUp() {
        if ((mode != Mode.BOTH && mode != Mode.PULL_FROM_END) || listener == null || loading) {
            return false;
        }
        loading = true;
        listener.onPullUpToRefresh(this);
        return true;
    }
}
