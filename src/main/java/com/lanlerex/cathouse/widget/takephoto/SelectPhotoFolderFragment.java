/*
 * Lists the albums held by the hosting SelectPhotoActivity. Tapping an album stores that album's
 * photos in the activity as the current album and asks the activity to open the photo grid. The
 * cancel button goes back through the activity's back handling. The fragment must be attached to a
 * SelectPhotoActivity: onAttach casts its host, and every handler calls that activity.
 */
package com.lanlerex.cathouse.widget.takephoto;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import com.lanlerex.cathouse.R;

import java.util.List;

/**
 * 选择相册
 */
public class SelectPhotoFolderFragment extends Fragment {

	private SelectPhotoActivity activity;
	private View view;
	private Context context;
	private ListView folderLv;
	private Button selectphotoFolderCancellBtn;
	private SelectPhotoFolderAdapter selectPhotoFolderAdapter;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The cast throws ClassCastException if any other activity hosts this fragment.
		this.activity = (SelectPhotoActivity) activity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_selectphoto_folder, container, false);
		context = view.getContext();
		// The order matters: views must be looked up before listeners and the adapter are attached
		// to them.
		initViews();
		initClickListener();
		initDetail();
		return view;
	}

	/** 获取控件 */
	private void initViews() {
		folderLv = (ListView) view.findViewById(R.id.folder_lv);
		selectphotoFolderCancellBtn = (Button) view.findViewById(R.id.selectphoto_folder_cancell_btn);

	}

	/** 给控件设置点击事件 */
	private void initClickListener() {
		folderLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The tapped position indexes the activity's current album list. This only works
				// while that list matches what refreshData last gave the adapter.
				List<SelectPhotoFolderEntity> list = activity.getListAllData();
				activity.setListOneData(list.get(position).getList());
				activity.goToDetail();
			}
		});
		selectphotoFolderCancellBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getActivity().onBackPressed();
			}
		});
	}

	/** 初始化界面 */
	private void initDetail() {
		selectPhotoFolderAdapter = new SelectPhotoFolderAdapter(activity);
		folderLv.setAdapter(selectPhotoFolderAdapter);
		folderLv.requestLayout();
		refreshData();
	}

	/** 刷新界面 */
	public void refreshData() {
		// Reads the activity's list again on every call, so call this after the activity replaces
		// its album data.
		selectPhotoFolderAdapter.setDataCache(activity.getListAllData());
		selectPhotoFolderAdapter.notifyDataSetChanged();
	}

}
