/*
 * Declares the two calls that an adapter-backed view helper must provide.
 */
package com.lanlerex.cathouse.base;

import android.view.View;
import android.view.ViewGroup;

/**
 * AdapterView 接口
 *
 */
public interface AdapterInterface {


    void init();
    View getView(int position, View convertView, ViewGroup parent);
}
