package com.lanlerex.cathouse.base;

import android.content.Context;
import android.view.LayoutInflater;

import java.util.ArrayList;
import java.util.List;

/**
 * The base of the app's list adapters: rows come from a data cache that the caller hands in and
 * keeps filling itself (the same list, so notifyDataSetChanged shows what it added).
 */
public abstract class BaseAdapter<T> extends android.widget.BaseAdapter implements AdapterInterface {
    protected Context context;
    protected LayoutInflater mInflater;
    private List<T> dataCache = new ArrayList<>();

    public BaseAdapter(Context context) {
        this.context = context;
        this.mInflater = LayoutInflater.from(context);
    }

    public List<T> getDataCache() {
        return dataCache;
    }

    public void setDataCache(List<T> dataCache) {
        this.dataCache = dataCache;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return dataCache == null ? 0 : dataCache.size();
    }

    @Override
    public T getItem(int position) {
        return dataCache.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /** Hides the loading dialog of the screen the list is on. */
    public void hideLoadingDialog() {
        if (context instanceof BaseActivity) {
            ((BaseActivity) context).hideLoadingDialog();
        }
    }
}
