/*
 * Shows the picker activity's current album list full screen, one photo per page, and lets the
 * user pick or unpick the photo shown. It reads and changes selection only through the attached
 * SelectPhotoActivity. refreshData copies the album's paths into urls and jumps to a page,
 * refreshNumData redraws the count and the choose label, and toggleChoose updates the count and
 * the entity and then asks the activity to refresh its other pages. refreshData needs onCreateView
 * to have run, since it uses imageVp without a check.
 */
package com.lanlerex.cathouse.widget.takephoto;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

import com.lanlerex.cathouse.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 预览图片: the picker's third page, paging through the album shown on the second one; the photo
 * shown can be picked or unpicked, within the same limit as in the grid.
 */
public class ImagePagerFragment extends Fragment {

    /**
     * Set in onAttach by a cast, so the fragment can only be attached to a SelectPhotoActivity,
     * and any other host throws ClassCastException.
     */
    private SelectPhotoActivity activity;
    private View view;
    private ViewPager imageVp;
    private Button chooseBtn;
    private Button submitBtn;
    /**
     * The adapter reads this same list, so it is cleared and refilled in place and then notified,
     * which lets the pager follow.
     */
    private List<String> urls = new ArrayList<>();

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = (SelectPhotoActivity) activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_image_pager, container, false);
        imageVp = (ViewPager) view.findViewById(R.id.image_vp);
        chooseBtn = (Button) view.findViewById(R.id.image_choose_btn);
        submitBtn = (Button) view.findViewById(R.id.image_submit_btn);
        imageVp.setAdapter(new ImagePagerActivity.ImageAdapter(activity, urls));
        imageVp.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                refreshNumData();
            }
        });
        view.findViewById(R.id.image_back_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.goToDetail();
            }
        });
        chooseBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleChoose();
            }
        });
        submitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.successChoose();
            }
        });
        refreshNumData();
        return view;
    }

    /** 显示相册的图片，从position开始 */
    public void refreshData(int position) {
        urls.clear();
        for (SelectPhotoEntity entity : activity.getListOneData()) {
            urls.add(entity.getPathFile());
        }
        imageVp.getAdapter().notifyDataSetChanged();
        imageVp.setCurrentItem(position, false);
        refreshNumData();
    }

    /** 刷新选择状态和选择了多少张图片 */
    public void refreshNumData() {
        // Before onCreateView has run, the buttons are null, so this call does nothing.
        if (view == null) {
            return;
        }
        submitBtn.setText("完成(" + activity.getSelectCount() + ")");
        SelectPhotoEntity entity = current();
        chooseBtn.setText(entity != null && entity.isChoose() ? "已选择" : "选择");
    }

    private SelectPhotoEntity current() {
        List<SelectPhotoEntity> list = activity.getListOneData();
        int position = imageVp.getCurrentItem();
        // Returns null when the pager is past the end of the album, for example at position 0 of
        // an empty album.
        return position < list.size() ? list.get(position) : null;
    }

    private void toggleChoose() {
        SelectPhotoEntity entity = current();
        if (entity == null) {
            return;
        }
        // Picks still allowed on this screen: with getMax_pic 9 and getHasSelect 3, limit is 6, so
        // a seventh pick shows the toast.
        int limit = activity.getMax_pic() - activity.getHasSelect();
        // Unpicking is always allowed, even at the limit.
        if (entity.isChoose()) {
            activity.subSelectCount();
            entity.setChoose(false);
        } else if (activity.getSelectCount() >= limit) {
            Toast.makeText(activity, "你最多只能选择" + limit + "张照片", Toast.LENGTH_LONG).show();
            return;
        } else {
            activity.addSelectCount();
            entity.setChoose(true);
        }
        activity.refreshSelectPhoteView();
        activity.refreshAll();
    }
}
