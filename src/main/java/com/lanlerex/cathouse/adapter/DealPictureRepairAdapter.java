/*
 * Backs the photo grid of AddRepairActivity, which must be the context because every click casts
 * it to that class. Each SelectPhotoEntity becomes a photo cell with a delete button, or an add
 * button when its path equals "add". Deleting calls the activity's del(entity), adding calls
 * openPhotoSelect(), and tapping a photo opens ImagePagerActivity over the whole data cache. Views
 * are found with findViewById once per inflated row and reused through the tag.
 */
package com.lanlerex.cathouse.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.lanlerex.cathouse.R;
import com.lanlerex.cathouse.base.BaseAdapter;
import com.lanlerex.cathouse.modules.repair.AddRepairActivity;
import com.lanlerex.cathouse.utils.ThumbnailsUtil;
import com.lanlerex.cathouse.widget.takephoto.ImagePagerActivity;
import com.lanlerex.cathouse.widget.takephoto.SelectPhotoEntity;

public class DealPictureRepairAdapter extends BaseAdapter<SelectPhotoEntity> {

    public DealPictureRepairAdapter(Context context) {
        super(context);
        // The constructor runs init() itself, so setup placed there takes effect as soon as the
        // adapter exists.
        init();
    }

    @Override
    public void init() {
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder = null;
        if (convertView == null) {
            // Inflates with the base adapter's mInflater; the holder saves the three lookups for
            // later binds of the same recycled view.
            convertView = mInflater.inflate(R.layout.item_dealpicture,null);
            viewHolder = new ViewHolder();
            viewHolder.picIv = (ImageView) convertView.findViewById(R.id.pic_iv);
            viewHolder.addIv = (ImageView) convertView.findViewById(R.id.add_iv);
            viewHolder.delIv = (ImageView) convertView.findViewById(R.id.del_iv);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Fetches this position's entry through the base adapter's getItem.
        final SelectPhotoEntity entity = getItem(position);

        // A path of "add" marks the add-button entry; every other non-null entity is shown as a
        // photo.
        if (entity != null && !entity.getPathFile().equals("add")) {

            viewHolder.picIv.setVisibility(View.VISIBLE);
            viewHolder.addIv.setVisibility(View.GONE);
            viewHolder.delIv.setVisibility(View.VISIBLE);

            // The image loads only when ThumbnailsUtil returns non-null for this id and path;
            // otherwise a recycled row's picture is cleared.
            if(ThumbnailsUtil.MapgetHashValue(entity.getImageId(),entity.getPathFile()) != null){
                Glide.with(context).load(entity.getPathFile()).into(viewHolder.picIv);
            } else {
                Glide.with(context).clear(viewHolder.picIv);
            }

            // Set again on each bind so the callback always targets the entity the row shows now,
            // not one from before recycling.
            viewHolder.delIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((AddRepairActivity)context).del(entity);
                }
            });
            // The viewer returns the photos left as request 30's result.
            viewHolder.picIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ImagePagerActivity.openForResult((AddRepairActivity) context, getDataCache(), entity);
                }
            });

        } else if(entity.getPathFile().equals("add")){

            // The photo and delete views are hidden here and shown in the other branch, which
            // undoes any state left by a recycled row.
            viewHolder.picIv.setVisibility(View.GONE);
            viewHolder.delIv.setVisibility(View.GONE);
            viewHolder.addIv.setVisibility(View.VISIBLE);
            viewHolder.addIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((AddRepairActivity)context).openPhotoSelect();
                }
            });
        }
        return convertView;
    }

    /**
     * Simple holder whose fields getView assigns once, right after inflating a new row.
     */
    private class ViewHolder {
        ImageView picIv;
        ImageView addIv;
        ImageView delIv;
    }
}
