/*
 * Lets the user pick photos from the device gallery, grouped by album, up to a limit. onCreate
 * reads the caller's type, hasSelect and max_pic extras. ImageAsyncTask then scans MediaStore off
 * the UI thread and fills ThumbnailsUtil and listAllData. Only after that does initUI build a
 * three-page pager (albums, photo grid, single-photo preview) whose pages change by code, not by
 * swiping. Grid cells update selectCount through the public counters. successChoose gathers every
 * chosen photo and either forwards them to AddComplaintActivity and relays its result (type 1) or
 * returns them to the caller (type 2).
 */
package com.lanlerex.cathouse.widget.takephoto;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanlerex.cathouse.R;
import com.lanlerex.cathouse.modules.complaint.AddComplaintActivity;
import com.lanlerex.cathouse.widget.MyViewPager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SelectPhotoActivity extends BaseFragmentActivity implements ViewPager.OnPageChangeListener, View.OnClickListener {

    @BindView(R.id.select_photo_activity_viewpager) MyViewPager selectPhotoActivityViewPager;
    private SelectPhotoActivityFragmentAdapter selectPhotoActivityFragmentAdapter;
    private List<SelectPhotoFolderEntity> listAllData = new ArrayList<>();
    private List<SelectPhotoEntity> listOneData = new ArrayList<>();
    private ContentResolver cr;
    /**
     * Counts the photos chosen on this screen; the grid adapter raises and lowers it as cells
     * toggle.
     */
    private int selectCount = 0;
    /**
     * Photos the caller already holds, from the hasSelect extra; they count against max_pic in the
     * grid's limit check.
     */
    private int hasSelect = 0;
    /**
     * Default limit when the max_pic extra is absent or empty.
     */
    private int max_pic = 9;
    private long mExitTime;
    /**
     * A value of 1 forwards the choice to AddComplaintActivity and 2 returns it to the caller;
     * with any other value successChoose does nothing after its count check.
     */
    private int type;
    private Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The pages are not restored after a recreation: the adapter refreshes only the fragments
        // it made itself, so the scan below builds the pager afresh.
        super.onCreate(null);
        setContentView(R.layout.activity_select_photo);
        ButterKnife.bind(this);
        context = this;
        type = getIntent().getIntExtra("type", 0);
        hasSelect = getIntent().getIntExtra("hasSelect", 0);
        // Negative counts are clamped to 0, so the grid's remaining allowance, max_pic -
        // hasSelect, never exceeds max_pic.
        if (hasSelect < 0) {
            hasSelect = 0;
        }
        String pic_num = getIntent().getStringExtra("max_pic");
        if (pic_num != null && pic_num.length() > 0) {
            // The extra arrives as a string; a non-numeric value makes parseInt throw here.
            max_pic = Integer.parseInt(pic_num);
        }
        initDetail();
        initClickListener();
    }

    public int getSelectCount() {
        return selectCount;
    }

    public void addSelectCount() {
        selectCount++;
    }

    public void subSelectCount() {
        selectCount--;
    }

    public int getHasSelect() {
        return hasSelect;
    }

    /**
     * 刷新所有界面
     */
    public void refreshAll() {
        ((SelectPhotoFragment) selectPhotoActivityFragmentAdapter.getItem(1)).refreshNumData();
        ((ImagePagerFragment) selectPhotoActivityFragmentAdapter.getItem(2)).refreshNumData();
    }

    private void initClickListener() {
    }

    private void initDetail() {
        String pic_num = getIntent().getStringExtra("max_pic");
        if (pic_num != null && pic_num.length() > 0) {
            max_pic = Integer.parseInt(pic_num);
        }
        // Kept in a field for the background scan.
        cr = this.getContentResolver();
        // The scan appends folders, so the list is emptied first.
        listAllData.clear();
        new ImageAsyncTask().execute();
    }

    /**
     * 初始化viewpager
     */
    public void initUI() {
        // Must run after the scan, since the pages read listAllData; refreshAll and the goTo
        // methods need the adapter made here.
        selectPhotoActivityFragmentAdapter = new SelectPhotoActivityFragmentAdapter(getSupportFragmentManager(), this);
        selectPhotoActivityViewPager.setOnPageChangeListener(this);
        selectPhotoActivityViewPager.setAdapter(selectPhotoActivityFragmentAdapter);
        // Consuming every touch stops the user from swiping between pages.
        selectPhotoActivityViewPager.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        selectPhotoActivityViewPager.setScanScroll(false);
        onPageSelected(0);
    }

    public List<SelectPhotoFolderEntity> getListAllData() {
        return listAllData;
    }

    public void setListAllData(List<SelectPhotoFolderEntity> listAllData) {
        this.listAllData = listAllData;
    }

    public List<SelectPhotoEntity> getListOneData() {
        return listOneData;
    }

    public void setListOneData(List<SelectPhotoEntity> listOneData) {
        this.listOneData = listOneData;
    }

    public int getMax_pic() {
        return max_pic;
    }

    public void setMax_pic(int max_pic) {
        this.max_pic = max_pic;
    }

    public void goToFolder() {
        // Pages switch without animation: 0 is the album list, 1 the grid and 2 the preview.
        selectPhotoActivityViewPager.setCurrentItem(0, false);
    }

    public void goToDetail() {
        selectPhotoActivityViewPager.setCurrentItem(1, false);
        // Reloads the grid from its data after the switch.
        SelectPhotoActivityFragmentAdapter adapter = ((SelectPhotoActivityFragmentAdapter) selectPhotoActivityViewPager.getAdapter());
        adapter.refreshSelectPhoto();
    }

    public void refreshSelectPhoteView() {
        SelectPhotoActivityFragmentAdapter adapter = ((SelectPhotoActivityFragmentAdapter) selectPhotoActivityViewPager.getAdapter());
        adapter.refreshSelectPhoteView();
    }

    public void goToImagePager(int position) {
        selectPhotoActivityViewPager.setCurrentItem(2, false);
        SelectPhotoActivityFragmentAdapter adapter = ((SelectPhotoActivityFragmentAdapter) selectPhotoActivityViewPager.getAdapter());
        // position is the index of the tapped cell in the grid's list.
        adapter.refreshImagePager(position);
    }

    public void successChoose() {
        List<SelectPhotoEntity> returnList = new ArrayList<>();
        // Scans every album rather than a separate selection list, since the choose flag lives on
        // each entity.
        for (int i = 0; i < listAllData.size(); i++) {
            List<SelectPhotoEntity> childList = listAllData.get(i).getList();
            if (childList != null) {
                for (int j = 0; j < childList.size(); j++) {
                    SelectPhotoEntity one = childList.get(j);
                    if (one.isChoose()) {
                        returnList.add(one);
                    }
                }
            }
        }
        // Example: with max_pic 9, an empty selection or ten chosen photos give the toast, while
        // one to nine proceed. This check uses max_pic alone, not max_pic - hasSelect.
        if (returnList.size() > 0 && returnList.size() <= max_pic) {
            if (type == 1) {
                Intent intent = new Intent(context, AddComplaintActivity.class);
                intent.putExtra("type", Integer.toString(2));
                intent.putExtra("data", (Serializable) returnList);
                // Request code 27 is matched in onActivityResult.
                startActivityForResult(intent, 27);//requestcode:27
            } else if (type == 2) {
                Intent intent = new Intent();
                intent.putExtra("data", (Serializable) returnList);
                setResult(RESULT_OK, intent);
                finish();
            }
        } else {
            Toast.makeText(this, "太多或者太少", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // After the complaint screen returns, this screen always closes. Its result is passed on
        // only when it is RESULT_OK with data; otherwise the caller gets whatever result was set
        // earlier, which by default means cancelled.
        if (requestCode == 27) {
            if (resultCode == RESULT_OK) {
                if (data != null) {
                    setResult(RESULT_OK, data);
                }
            }
            finish();
        }
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void onPageScrollStateChanged(int position) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
    }

    /**
     * 内部类，获取手机信息得到所有的图片信息
     */
    private class ImageAsyncTask extends AsyncTask<Void, Void, Object> {

        @Override
        protected Object doInBackground(Void... params) {
            // Empties the id-to-thumbnail map, so each scan reflects what MediaStore holds now.
            ThumbnailsUtil.clear();
            String[] mThumbColumns = {MediaStore.Images.Thumbnails._ID, MediaStore.Images.Thumbnails.IMAGE_ID, MediaStore.Images.Thumbnails.DATA};
            Cursor mThumbCursor = cr.query(MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI, mThumbColumns, null, null, null);
            if (mThumbCursor != null && mThumbCursor.moveToFirst()) {
                int image_id;
                String image_path;
                int image_id_Column = mThumbCursor.getColumnIndex(MediaStore.Images.Thumbnails.IMAGE_ID);
                int image_path_Column = mThumbCursor.getColumnIndex(MediaStore.Images.Thumbnails.DATA);
                do {
                    // 获取图片的id
                    image_id = mThumbCursor.getInt(image_id_Column);
                    // 获取图片的所在路径
                    image_path = mThumbCursor.getString(image_path_Column);
                    // Keyed by the original image id, which the grid uses to look up a thumbnail
                    // for each photo.
                    ThumbnailsUtil.put(image_id, "file://" + image_path);
                } while (mThumbCursor.moveToNext());
            }
            if (mThumbCursor != null) {
                mThumbCursor.close();
            }
            // 从数据库中查找数据
            Cursor mCursor = cr.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, null, null, MediaStore.Images.Media.DATE_MODIFIED + " DESC");
            // Maps each album name to its folder entity; a null album name is a valid HashMap key,
            // so all images without one share a folder.
            HashMap<String, SelectPhotoFolderEntity> itemMap = new HashMap<>();
            //遍历数据库拿到所有的SelectPhotoEntity数据
            if (mCursor != null && mCursor.moveToFirst()) {
                // Rows come newest-modified first, so each album's first row, which also sets the
                // folder's cover, is its most recent image, and each folder's list keeps that
                // order.
                do {
                    // 获取图片的ID
                    int id = mCursor.getInt(mCursor.getColumnIndex(MediaStore.Images.Media._ID));
                    // 获取图片路径
                    String path = mCursor.getString(mCursor.getColumnIndex(MediaStore.Images.Media.DATA));
                    // 获取图片所属分组名字
                    String ablum = mCursor.getString(mCursor.getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME));
                    // Made for every row but used only when the album is new.
                    List<SelectPhotoEntity> list = new ArrayList<>();
                    SelectPhotoEntity imageObj = new SelectPhotoEntity();
                    //判断是否已有同一分组的缓存
                    if (itemMap.containsKey(ablum)) {
                        // The folder is taken out, extended and put back, at its index in
                        // listAllData or else at 0.
                        SelectPhotoFolderEntity cachedFolder = itemMap.remove(ablum);
                        int index = 0;
                        if (listAllData.contains(cachedFolder)) index = listAllData.indexOf(cachedFolder);
                        imageObj.setImageId(id);
                        imageObj.setPathFile("file://" + path);
                        imageObj.setPathAbsolute(path);
                        cachedFolder.getList().add(imageObj);
                        listAllData.set(index, cachedFolder);
                        itemMap.put(ablum, cachedFolder);
                        // Skips the new-folder code for an album already seen.
                        continue;
                    }
                    SelectPhotoFolderEntity cacheObj = new SelectPhotoFolderEntity();
                    //得到最初的数据，生成每个分类
                    list.clear();
                    imageObj.setImageId(id);
                    imageObj.setPathFile("file://" + path);
                    imageObj.setPathAbsolute(path);
                    list.add(imageObj);
                    cacheObj.setImageId(id);
                    cacheObj.setPathFile("file://" + path);
                    cacheObj.setPathAbsolute(path);
                    cacheObj.setNameAlbum(ablum);
                    cacheObj.setList(list);
                    listAllData.add(cacheObj);
                    //把分类存进itemMap
                    itemMap.put(ablum, cacheObj);
                } while (mCursor.moveToNext());
            }
            if (mCursor != null) {
                mCursor.close();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Object o) {
            super.onPostExecute(o);
            // onPostExecute runs on the UI thread, so the pager is built there only once
            // listAllData is complete.
            initUI();
        }
    }

}
