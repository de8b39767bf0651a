/*
 * Supplies the picker's three pages from fixed fragment instances made together with the adapter:
 * index 0 albums, 1 the photo grid, 2 the single-photo preview. The refresh methods call those
 * same instances directly. That is why the activity may cast getItem results to these types, and
 * why the pages it refreshes are the ones this adapter made.
 */
package com.lanlerex.cathouse.widget.takephoto;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class SelectPhotoActivityFragmentAdapter extends FragmentPagerAdapter {
    private SelectPhotoFolderFragment selectPhotoFolderFragment = new SelectPhotoFolderFragment();
    private SelectPhotoFragment selectPhotoFragment = new SelectPhotoFragment();
    private ImagePagerFragment imagePagerFragment = new ImagePagerFragment();
    private List<Fragment> fragmentList;
    private Context context;
    private FragmentManager manager;

    public SelectPhotoActivityFragmentAdapter(FragmentManager fm, Context context) {
        super(fm);
        this.context = context;
        manager = fm;
        init();
    }

    /**
     * The order here fixes the page indices that the activity uses in setCurrentItem and getItem.
     */
    private void init() {
        fragmentList = new ArrayList<>();
        fragmentList.add(selectPhotoFolderFragment);
        fragmentList.add(selectPhotoFragment);
        fragmentList.add(imagePagerFragment);
    }

    @Override
    public Fragment getItem(int position) {
        // Returns the same instance for a given index on every call.
        return fragmentList.get(position);
    }

    @Override
    public int getCount() {
        return fragmentList.size();
    }

    //刷新文件夹界面
    public void refreshSelectPhotoFolder() {
        selectPhotoFolderFragment.refreshData();
    }

    //刷新选择图片界面
    public void refreshSelectPhoto() {
        selectPhotoFragment.refreshData();
    }
    //刷新选择图片界面的所有东西和选择了多少张图片
    public void refreshSelectPhoteView() {
        selectPhotoFragment.refreshViews();
        selectPhotoFragment.refreshNumData();
    }
    //刷新单张图片的预览界面
    public void refreshImagePager(int position) {
        imagePagerFragment.refreshData(position);
    }

}
