// Replacement: a pull-to-refresh ListView that asks for more when scrolled to its last row.
package com.lesports.glivesports.widget.footloadinglistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;

public class FootLoadingListView extends PullToRefreshBase<ListView> implements AbsListView.OnScrollListener {
    private boolean canAddMore = true;
    private int askedAt = -1;

    public FootLoadingListView(Context context, AttributeSet attrs) {
        super(context, attrs, new ListView(context));
        refreshableView.setOnScrollListener(this);
    }

    public void setAdapter(ListAdapter adapter) {
        refreshableView.setAdapter(adapter);
    }

    public void setEmptyView(View view) {
        if (view.getParent() == null) {
            addView(view);
        }
        refreshableView.setEmptyView(view);
    }

    public void setCanAddMore(boolean canAddMore) {
        this.canAddMore = canAddMore;
    }

    public void onLoadComplete() {
        loading = false;
    }

    public void onLoadFailed() {
        loading = false;
        askedAt = -1;
    }

    @Override
    boolean pullDown() {
        if (!super.pullDown()) {
            return false;
        }
        canAddMore = true;
        askedAt = -1;
        return true;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int first, int visible, int total) {
        if (canAddMore && total != askedAt && first + visible >= total
                && total > refreshableView.getHeaderViewsCount() + refreshableView.getFooterViewsCount()) {
            askedAt = pullUp() ? total : askedAt;
        }
    }
}
