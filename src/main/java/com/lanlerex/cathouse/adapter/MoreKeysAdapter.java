/*
 * Inflates an item_more_keys row for each position and binds no item data, so every row shows only
 * what the layout itself contains. The ViewHolder has no bound fields and is stored as the view's
 * tag.
 */
package com.lanlerex.cathouse.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.lanlerex.cathouse.R;
import com.lanlerex.cathouse.base.BaseAdapter;
import com.lanlerex.cathouse.model.WebSiteModel;

public class MoreKeysAdapter extends BaseAdapter<WebSiteModel> {

    public MoreKeysAdapter(Context context) {
        super(context);
    }

    @Override
    public void init() {

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new view is inflated only when there is none to recycle; a recycled view is returned
        // as it is.
        if (convertView==null){
            convertView = LayoutInflater.from(context).inflate(R.layout.item_more_keys,null);
            convertView.setTag(new ViewHolder(convertView));
        }else {
            ViewHolder viewHolder= (ViewHolder) convertView.getTag();
        }
        return convertView;
    }

    class ViewHolder{
        ViewHolder(View view){
            ButterKnife.bind(this,view);
        }
    }
}
