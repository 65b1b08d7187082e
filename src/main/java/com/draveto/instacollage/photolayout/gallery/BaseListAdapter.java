/*
 * Keeps the list reference it is given, so items changed in that list show after
 * notifyDataSetChanged. Item ids are list positions and change when items move.
 */
package com.draveto.instacollage.photolayout.gallery;

import android.app.Activity;
import android.widget.BaseAdapter;

import java.util.ArrayList;

/**
 * A BaseAdapter over a list; subclasses supply getView.
 */
public abstract class BaseListAdapter<T> extends BaseAdapter {
    protected Activity mActivity;
    private ArrayList<T> mList;

    public BaseListAdapter(Activity activity, ArrayList<T> list) {
        mActivity = activity;
        mList = list;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public T getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
