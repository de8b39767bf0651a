package com.lanlerex.cathouse.widget.takephoto;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.lanlerex.cathouse.R;
import com.lanlerex.cathouse.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Full-screen viewer of the photos "image_urls", opened at "image_index". Opened from a detail
 * screen ("from" 0) it only pages through them. Opened from an add screen's picture it can also
 * remove the photo shown, and on leaving it returns the photos left as "data"
 * (ArrayList<SelectPhotoEntity>) to the add screen's request 30.
 */
public class ImagePagerActivity extends BaseActivity {

    @BindView(R.id.image_vp)
    ViewPager imageVp;

    private ArrayList<String> urls;
    private int from;

    /**
     * Opens the viewer on an add screen's photos (the add tile, which has no absolute path, left
     * out) at the one tapped.
     */
    public static void openForResult(Activity activity, List<SelectPhotoEntity> photos, SelectPhotoEntity shown) {
        ArrayList<String> urls = new ArrayList<>();
        for (SelectPhotoEntity photo : photos) {
            if (photo.getPathAbsolute() != null) {
                urls.add(photo.getPathFile());
            }
        }
        Intent intent = new Intent(activity, ImagePagerActivity.class);
        intent.putExtra("image_urls", urls);
        intent.putExtra("image_index", urls.indexOf(shown.getPathFile()));
        intent.putExtra("from", 1);
        activity.startActivityForResult(intent, 30);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_pager);
        showTopLeftButton();
        urls = (ArrayList<String>) getIntent().getSerializableExtra("image_urls");
        from = getIntent().getIntExtra("from", 0);
        if (from != 0) {
            showTopRightText("删除");
        }
        imageVp.setAdapter(new ImageAdapter(this, urls));
        imageVp.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndex();
            }
        });
        imageVp.setCurrentItem(getIntent().getIntExtra("image_index", 0), false);
        showIndex();
    }

    private void showIndex() {
        setModuleTitle((imageVp.getCurrentItem() + 1) + "/" + urls.size());
    }

    /**
     * 删除当前图片
     */
    @Override
    protected void onClickTopRightText(View v) {
        urls.remove(imageVp.getCurrentItem());
        if (urls.isEmpty()) {
            finish();
            return;
        }
        imageVp.getAdapter().notifyDataSetChanged();
        showIndex();
    }

    @Override
    public void finish() {
        if (from != 0) {
            ArrayList<SelectPhotoEntity> data = new ArrayList<>();
            for (String url : urls) {
                SelectPhotoEntity photo = new SelectPhotoEntity();
                photo.setPathFile(url);
                // A local photo is shown as "file://" + its path; a stored one by its URL.
                photo.setPathAbsolute(url.startsWith("file://") ? url.substring("file://".length()) : url);
                data.add(photo);
            }
            setResult(RESULT_OK, new Intent().putExtra("data", data));
        }
        super.finish();
    }

    /**
     * One page a photo, loaded with Glide; also the pages of the picker's preview.
     */
    static class ImageAdapter extends PagerAdapter {
        private Context context;
        private List<String> urls;

        ImageAdapter(Context context, List<String> urls) {
            this.context = context;
            this.urls = urls;
        }

        @Override
        public int getCount() {
            return urls.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView imageView = new ImageView(context);
            Glide.with(context).load(urls.get(position)).into(imageView);
            container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(Object object) {
            // Pages are rebuilt after a removal.
            return POSITION_NONE;
        }
    }
}
