/*
 * Renders one row per photo album in the album list, showing a cover thumbnail, the album name and
 * its photo count. The cover path comes from ThumbnailsUtil, which returns a path registered for
 * the album's image id and otherwise the album's own file path. Glide then loads that path into
 * the row. Rows are recycled through a holder kept in the view's tag.
 */
package com.lanlerex.cathouse.widget.takephoto;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lanlerex.cathouse.R;
import com.lanlerex.cathouse.base.BaseAdapter;

/**
 * 选择照片集合
 */
public class SelectPhotoFolderAdapter extends BaseAdapter<SelectPhotoFolderEntity> {

	/**
	 * Holds the row's child views so findViewById runs once per inflated row instead of on every
	 * bind.
	 */
	private class ViewHolder {
		ImageView firstPicIv;
		TextView folderNameTv;
		TextView folderNumberTv;
	}

	public SelectPhotoFolderAdapter(Context context) {
		super(context);
		init();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder;
		// A null convertView means no recycled row is available, so a new row is inflated and its
		// holder stored in the tag. Otherwise the holder is read back from the tag.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_photo_folder, null);
			holder = new ViewHolder();
			holder.firstPicIv = (ImageView) convertView.findViewById(R.id.first_pic_iv);
			holder.folderNameTv = (TextView) convertView.findViewById(R.id.folder_name_tv);
			holder.folderNumberTv = (TextView) convertView.findViewById(R.id.folder_number_tv);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		SelectPhotoFolderEntity vo = getItem(position);
		if (vo != null) {
			int id = vo.getImageId();
			String path = vo.getPathFile();
			// If ThumbnailsUtil holds a path for this image id (say id 7), that path is loaded
			// instead of the album's own file path.
			path = ThumbnailsUtil.MapgetHashValue(id, path);

			if (!TextUtils.isEmpty(path) && vo != null) {
				try {
					// The absolute path, name and photo list must all be non-null. If any is null,
					// nothing is set on the row, so it keeps whatever it last displayed.
					if (vo.getPathAbsolute() != null && vo.getNameAlbum() != null && vo.getList() != null) {
						// 设置图片
						Glide.with(context).load(path).into(holder.firstPicIv);
						holder.folderNameTv.setText(vo.getNameAlbum());
						// The count comes from the list size, so an album of 12 photos shows
						// "（12）".
						holder.folderNumberTv.setText("（" + vo.getList().size() + "）");
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

		return convertView;
	}

	/**
	 * Called from the constructor; it does nothing here.
	 */
	@Override
	public void init() {

	}

}
