/*
 * Shows the media grid on the publish screen, where each item is either a picked picture or video
 * or a placeholder whose path is "add". Real items are drawn with Glide and get a delete button,
 * and the placeholder shows only an add button. Both buttons call back into
 * DynamicsPublishActivity (del and go) by casting the adapter's context, so the adapter must be
 * built with that activity. Videos also get a play button through setPlayView.
 */
package com.lanlerex.cathouse.adapter;

import android.content.Context;
import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.dmcbig.mediapicker.PickerConfig;
import com.dmcbig.mediapicker.PreviewActivity;
import com.dmcbig.mediapicker.entity.Media;
import com.lanlerex.cathouse.R;
import com.lanlerex.cathouse.base.BaseAdapter;
import com.lanlerex.cathouse.modules.community.DynamicsPublishActivity;

import java.util.ArrayList;

public class DynamicsPublishAdapter extends BaseAdapter<Media> {
    public DynamicsPublishAdapter(Context context) {
        super(context);
        init();
    }

    @Override
    public void init() {

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // Views are looked up by hand with findViewById once per inflated row and cached in the
        // tag for reuse.
        if (null == convertView) {
            convertView = mInflater.inflate(R.layout.item_dynamics_publish, null);
            holder = new ViewHolder();
            holder.picIv = (ImageView) convertView.findViewById(R.id.pic_iv);
            holder.addIv = (ImageView) convertView.findViewById(R.id.add_iv);
            holder.play_view = (ImageView) convertView.findViewById(R.id.play_view);
            holder.delIv = (ImageView) convertView.findViewById(R.id.del_iv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final Media media = getItem(position);
        // The path "add" is the sentinel that separates the add placeholder from real media.
        if (media != null && !media.path.equals("add")) {
            holder.picIv.setVisibility(View.VISIBLE);
            holder.addIv.setVisibility(View.GONE);
            holder.delIv.setVisibility(View.VISIBLE);
            // Called for every real item, so a recycled row that last showed a video has its play
            // button hidden again when needed.
            setPlayView(holder, media);
            Glide.with(context).load(media.path).into(holder.picIv);
            // The delete callback receives the item object itself; how it is removed from the list
            // is up to the activity's del.
            holder.delIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((DynamicsPublishActivity) DynamicsPublishAdapter.this.context).del(media);
                }
            });
        } else if (media.path.equals("add")) {
            // Every view's visibility is set in both branches, since a recycled row may arrive in
            // the other state.
            holder.picIv.setVisibility(View.GONE);
            holder.play_view.setVisibility(View.GONE);
            holder.addIv.setVisibility(View.VISIBLE);
            holder.delIv.setVisibility(View.GONE);
            holder.addIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((DynamicsPublishActivity) DynamicsPublishAdapter.this.context).go();
                }
            });
        }
        return convertView;
    }

    /**
     * Only a video gets a visible play button that opens PreviewActivity for that single item;
     * other types hide it.
     */
    void setPlayView(ViewHolder holder, final Media media) {
        // Compares against the MediaStore constant for video files; pictures and other types take
        // the else branch.
        if (media.mediaType == MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO) {
            holder.play_view.setVisibility(View.VISIBLE);
            holder.play_view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The intent is started from the adapter's context, which the delete and add
                    // callbacks also expect to be the publish activity.
                    Intent intent = new Intent(context, PreviewActivity.class);
                    intent.putExtra(PickerConfig.MAX_SELECT_COUNT, 1);
                    ArrayList<Media> list = new ArrayList<>();
                    list.add(media);
                    intent.putExtra(PickerConfig.PRE_RAW_LIST, list);
                    context.startActivity(intent);
                }
            });
        } else {
            holder.play_view.setVisibility(View.GONE);
        }
    }

    /**
     * Plain holder whose four image views are filled once when a row is inflated.
     */
    private class ViewHolder {
        ImageView picIv;
        ImageView delIv;
        ImageView addIv;
        ImageView play_view;
    }
}
