/*
 * Renders each grid cell of the photo picker and handles its taps. getView reuses cells through a
 * holder and shows the entity's thumbnail with Glide, plus one of two markers for the chosen
 * state. Both markers share one toggle listener, which checks the limit, updates the entity's
 * choose flag and the count held by SelectPhotoActivity, then asks the activity to refresh the
 * grid and counters. Tapping the image opens the preview at that position. The context must be a
 * SelectPhotoActivity, since every listener casts it.
 */
package com.lanlerex.cathouse.widget.takephoto;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.lanlerex.cathouse.R;
import com.lanlerex.cathouse.base.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public class SelectPhotoAdapter extends BaseAdapter<SelectPhotoEntity> {

    public SelectPhotoAdapter(Context context) {
        super(context);
        init();
    }

    @Override
    public void init() {
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_photo, null);
            holder = new ViewHolder();
            holder.picIv = (ImageView) convertView.findViewById(R.id.pic_iv);
            holder.selectedIv = (ImageView) convertView.findViewById(R.id.selected_iv);
            holder.normalIv = (ImageView) convertView.findViewById(R.id.normal_iv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final SelectPhotoEntity entity = getItem(position);
        if (entity != null) {
            try {
                // An entry lacking either path gets no image and no listeners bound.
                if (entity.getPathAbsolute() == null || entity.getPathFile() == null) return convertView;
                //这里的是图片的本地路径
                String pathResult = ThumbnailsUtil.MapgetHashValue(entity.getImageId(), entity.getPathFile());

                // When no path comes back, the marker state is not updated either.
                if (!TextUtils.isEmpty(pathResult)) {
                    Glide.with(context).load(pathResult)
                            .into(holder.picIv);

                    if(entity.isChoose()){
                        holder.selectedIv.setVisibility(View.VISIBLE);
                        holder.normalIv.setVisibility(View.GONE);
                    }
                    else{
                        holder.selectedIv.setVisibility(View.GONE);
                        holder.normalIv.setVisibility(View.VISIBLE);
                    }

                }

                final ViewHolder finalHolder = holder;
                View.OnClickListener normalViewListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int count = ((SelectPhotoActivity)context).getSelectCount();
                        int hasSelect = ((SelectPhotoActivity)context).getHasSelect();
                        // Deselecting lowers the count; this check stops it only when count plus
                        // hasSelect is already negative.
                        if(entity.isChoose()){
                            if(count + hasSelect < 0) return;
                            ((SelectPhotoActivity)context).subSelectCount();
                            entity.setChoose(false);
                            finalHolder.selectedIv.setVisibility(View.GONE);
                            finalHolder.normalIv.setVisibility(View.VISIBLE);
                        }
                        else{
                            // Selecting is allowed only while count is below the remaining
                            // allowance, max_pic - hasSelect. Example: max_pic 9 and hasSelect 3
                            // allow six new picks; at count 6 the toast reports 6 and nothing
                            // changes.
                            if(count >= (((SelectPhotoActivity)context).getMax_pic()) - hasSelect){
                                Toast.makeText(context, "你最多只能选择" + (((SelectPhotoActivity)context).getMax_pic()  - hasSelect) + "张照片", Toast.LENGTH_LONG).show();
                                return;
                            }
                            ((SelectPhotoActivity)context).addSelectCount();
                            entity.setChoose(true);
                            finalHolder.selectedIv.setVisibility(View.VISIBLE);
                            finalHolder.normalIv.setVisibility(View.GONE);
                        }
                        ((SelectPhotoActivity)context).refreshSelectPhoteView();
                        ((SelectPhotoActivity)context).refreshAll();
                    }
                };
                // Both markers share this listener, so a tap on either toggles the same entity.
                holder.selectedIv.setOnClickListener(normalViewListener);
                holder.normalIv.setOnClickListener(normalViewListener);


                final List<String> pictures = new ArrayList<>();
                pictures.add(entity.getPathFile());

                // position is this cell's index in the adapter and is passed on to the preview
                // page.
                holder.picIv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ((SelectPhotoActivity)context).goToImagePager(position);
                    }
                });
            } catch (Exception e) {
            }
        }
        return convertView;
    }

    private class ViewHolder {
        ImageView picIv,selectedIv,normalIv;
    }
}
