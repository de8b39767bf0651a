/*
 * Shows the photos of the current album in a grid, taken from
 * SelectPhotoActivity.getListOneData(). The header buttons return to the album list or cancel
 * through back handling. The bottom buttons submit through successChoose or open a preview. The
 * selected-count badge and the bottom button colors come from the activity's getSelectCount().
 * This fragment calls refreshNumData itself only once, during setup. The public refresh methods
 * must be called again whenever the selection or the current album changes.
 */
package com.lanlerex.cathouse.widget.takephoto;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import com.lanlerex.cathouse.R;

import java.util.ArrayList;

/**
 * 选择照片
 */
public class SelectPhotoFragment extends Fragment {

	private SelectPhotoActivity activity;
	private View view;
	private Context context;
	private GridView selectphotoMainGv;
	private SelectPhotoAdapter selectPhotoAdapter;
	private Button selectphotoHeadRebackBtn;
	private Button selectphotoHeadCancellBtn;
	private Button selectphotoBottomSubmitBtn;
	private Button selectphoto_bottom_preview_btn;
	private TextView num_tv;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Any host other than SelectPhotoActivity causes a ClassCastException here.
		this.activity = (SelectPhotoActivity) activity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_selectphoto, container, false);
		context = view.getContext();
		// Views must exist before listeners are added and before initDetail fills the grid and
		// badge.
		initViews();
		initClickListener();
		initDetail();
		return view;
	}

	/** 获取控件 */
	private void initViews() {
		selectphotoMainGv = (GridView) view.findViewById(R.id.selectphoto_main_gv);
		selectphotoHeadRebackBtn = (Button) view.findViewById(R.id.selectphoto_head_reback_btn);
		selectphotoHeadCancellBtn = (Button) view.findViewById(R.id.selectphoto_head_cancell_btn);
		selectphotoBottomSubmitBtn = (Button) view.findViewById(R.id.selectphoto_bottom_submit_btn);
		selectphoto_bottom_preview_btn = (Button) view.findViewById(R.id.selectphoto_bottom_preview_btn);
		num_tv = (TextView) view.findViewById(R.id.num_tv);

	}

	/** 给控件设置点击事件 */
	private void initClickListener() {
		selectphotoHeadRebackBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Returns to the album list inside the same activity rather than closing it.
				activity.goToFolder();
			}
		});
		selectphotoHeadCancellBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getActivity().onBackPressed();
			}
		});
		selectphotoBottomSubmitBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				activity.successChoose();
			}
		});
		selectphoto_bottom_preview_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Nothing happens while no photo is selected. The casts here assume the view's
				// context is the SelectPhotoActivity itself.
				if (((SelectPhotoActivity) context).getSelectCount() <= 0) {
					return;
				}
				// 预览从第一张已选中的图片开始
				ArrayList<SelectPhotoEntity> mListOneVo = (ArrayList<SelectPhotoEntity>) ((SelectPhotoActivity) context)
						.getListOneData();
				// Finds the first chosen photo in the current album. With flags [false, true,
				// true] the preview opens at index 1. If none is chosen in this list, it opens at
				// 0.
				int position = 0;
				for (int i = 0; i < mListOneVo.size(); i++) {
					if (mListOneVo.get(i).isChoose()) {
						position = i;
						break;
					}
				}

				((SelectPhotoActivity) context).goToImagePager(position);
			}
		});

	}

	/** 初始化界面 */
	private void initDetail() {
		selectPhotoAdapter = new SelectPhotoAdapter(activity);
		// The data is set before the adapter is attached, so the grid's first layout already has
		// the photos.
		selectPhotoAdapter.setDataCache(activity.getListOneData());
		selectphotoMainGv.setAdapter(selectPhotoAdapter);
		refreshNumData();
	}

	/** 刷新界面 */
	public void refreshData() {
		// Fetches the current album's list from the activity again; call this after the user
		// switches albums.
		selectPhotoAdapter.setDataCache(activity.getListOneData());
		selectPhotoAdapter.notifyDataSetChanged();
	}

	/** 刷新界面 */
	public void refreshNumData() {
		// The badge shows the raw count and is hidden (GONE) when the count is 0, so it takes no
		// space.
		int num = ((SelectPhotoActivity) context).getSelectCount();
		String num_text = "" + num;
		num_tv.setText(num_text);
		if (num > 0) {
			num_tv.setVisibility(View.VISIBLE);
		} else {
			num_tv.setVisibility(View.GONE);
		}
	}

	/** 刷新按钮文字颜色 */
	public void refreshViews() {
		// The submit and preview buttons get one pair of text colors when at least one photo is
		// selected and another pair when none is.
		int num = ((SelectPhotoActivity) context).getSelectCount();
		Resources resources = context.getResources();
		if (num > 0) {
			ColorStateList colorStateList = resources.getColorStateList(R.color.color_25c501);
			selectphotoBottomSubmitBtn.setTextColor(colorStateList);
			colorStateList = resources.getColorStateList(R.color.color_323232);
			selectphoto_bottom_preview_btn.setTextColor(colorStateList);
		} else {
			ColorStateList colorStateList = resources.getColorStateList(R.color.color_6ad768);
			selectphotoBottomSubmitBtn.setTextColor(colorStateList);
			colorStateList = resources.getColorStateList(R.color.color_646464);
			selectphoto_bottom_preview_btn.setTextColor(colorStateList);
		}

	}

}
