// Replacement: f1llib's list adapter; inflates a row per item and counts the pages loaded.
package com.f1llib.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

public abstract class BaseListAdapter<T> extends BaseAdapter {
    private final Context context;
    private final List<T> list;
    private int currentPage = 1;

    public BaseListAdapter(Context context, List<T> list) {
        this.context = context;
        this.list = list;
    }

    protected abstract int getItemLayoutId(int position);

    protected abstract void bindItemView(View view, int position);

    public Context getContext() {
        return context;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public T getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(getItemLayoutId(position), parent, false);
        }
        bindItemView(convertView, position);
        return convertView;
    }

    /** Pages loaded so far: 1 from the constructor's list, one more per addData. */
    public int getCurrentPage() {
        return currentPage;
    }

    public void addData(List<T> data) {
        list.addAll(data);
        currentPage++;
        notifyDataSetChanged();
    }
}
