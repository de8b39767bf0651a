/*
 * Lets the user file a new complaint or edit an existing one, collecting department, complaint
 * type, defendant department, defendant name, text and up to three photos, then posting them. The
 * mode is fixed once, by whether the launching intent carries a "data" record in dataListBean, and
 * later branches check that field. Submitting runs in stages: validation, then a background task
 * over local photo paths, then a Handler message that uploads each photo into imgIds, and only
 * then the add or update request. The department arrives by EventBus, and photo picks return
 * through onActivityResult into listData, which backs the picture grid.
 */
package com.lanlerex.cathouse.modules.complaint;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.volley.Request;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.lanlerex.cathouse.ChoiseCommunityActivity;
import com.lanlerex.cathouse.R;
import com.lanlerex.cathouse.adapter.DealPictureAdapter;
import com.lanlerex.cathouse.base.BaseActivity;
import com.lanlerex.cathouse.event.ChoiseDeptEvent;
import com.lanlerex.cathouse.event.RefreshDataEvent;
import com.lanlerex.cathouse.model.BaseModel;
import com.lanlerex.cathouse.model.ComplaintModel;
import com.lanlerex.cathouse.model.ItemModel;
import com.lanlerex.cathouse.utils.GsonUtils;
import com.lanlerex.cathouse.utils.RequestUrl;
import com.lanlerex.cathouse.utils.SPUtils;
import com.lanlerex.cathouse.utils.UploadHelper;
import com.lanlerex.cathouse.utils.UserUtil;
import com.lanlerex.cathouse.utils.Utils;
import com.lanlerex.cathouse.widget.takephoto.ScaleSaveDeletePicAsynctask;
import com.lanlerex.cathouse.widget.takephoto.SelectPhotoActivity;
import com.lanlerex.cathouse.widget.takephoto.SelectPhotoEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import net.NetApi;
import net.NetError;
import net.evnovia.BaseNetApi;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AddComplaintActivity extends BaseActivity {

    @BindView(R.id.curr_pos_rl)
    RelativeLayout currPosRl;
    @BindView(R.id.pos_tv)
    TextView posTv;
    @BindView(R.id.type_tv)
    TextView typeTv;
    @BindView(R.id.branch_tv)
    TextView branchTv;
    @BindView(R.id.submit_btn)
    Button submitBtn;
    @BindView(R.id.people_et)
    EditText peopleEt;
    @BindView(R.id.content_et)
    EditText contentEt;
    @BindView(R.id.dealpicture_gv)
    GridView dealpictureGv;

    private Context context;
    //图片gridview
    private DealPictureAdapter dealPictureAdapter;
    /**
     * Backing list for the picture grid. Besides real photos it may end with one placeholder entry
     * whose file path is "add", shown as the add-photo tile while fewer than max_pic entries are
     * present.
     */
    private List<SelectPhotoEntity> listData = new ArrayList<>();
    /**
     * Upper bound on grid entries, placeholder included; isAddDataView stops adding the
     * placeholder once the list reaches it.
     */
    private int max_pic = 3;
    private int type;
    /**
     * Non-null only in edit mode; it selects setEditDataModel at start, the update request, and
     * the photo merge in uploadPictureToServer.
     */
    ComplaintModel.DataListBean dataListBean;
    /**
     * Type value chosen in the type picker or taken from the edited record; submission is refused
     * while it is empty.
     */
    private String typeId;
    private String baranchId;
    /**
     * Department id from the edited record or from a ChoiseDeptEvent; when still empty on add, the
     * selected community (UserUtil.getSelectDeptID) is used instead.
     */
    private String deptId;

    /**
     * Receives the department picked on ChoiseCommunityActivity, opened from curr_pos_rl; the MAIN
     * thread mode lets it write posTv directly. It only fires while registered, between onCreate
     * and onDestroy.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChoiseDept(ChoiseDeptEvent event) {
        deptId = event.getId();
        posTv.setText(event.getName());
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_complaint);
        // Pan mode keeps the focused text field visible above the keyboard without resizing the
        // layout.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        context = this;

        this.showTopLeftButton();

        EventBus.getDefault().register(this);

        // The adapter is handed listData itself, so later edits to the list appear after
        // notifyDataSetChanged.
        dealPictureAdapter = new DealPictureAdapter(this);
        if (listData != null) {
            dealPictureAdapter.setDataCache(listData);
            dealpictureGv.setAdapter(dealPictureAdapter);
        }
        // The "data" extra decides the mode for the life of the screen.
        dataListBean = (ComplaintModel.DataListBean) getIntent().getSerializableExtra("data");
        if (dataListBean != null) {
            setEditDataModel();
        } else {
            // In add mode the grid starts with only the add tile, and the position label shows the
            // selected community's name until another is picked.
            isAddDataView();
            posTv.setText(UserUtil.getSelectDeptName(context));
        }
    }

    /**
     * Fills the form from the edited record, including the ids the update request sends back, and
     * turns its stored image URLs into grid entries.
     */
    private void setEditDataModel() {
        if (dataListBean == null)
            return;
        deptId = dataListBean.getBelongVillageDeptId();
        posTv.setText(dataListBean.getBelongVillageDeptName());
        typeTv.setText(dataListBean.getComplaintTypeStr());
        branchTv.setText(dataListBean.getDefendantDeptName());
        typeId = dataListBean.getComplaintType() + "";
        baranchId = dataListBean.getDefendantDeptId();
        // Prefers getDefendantName and falls back to getcDefendantName when the first is empty.
        String name = TextUtils.isEmpty(dataListBean.getDefendantName()) ? dataListBean.getcDefendantName() : dataListBean.getDefendantName();
        peopleEt.setText(name);
        contentEt.setText(dataListBean.getContent());
        ArrayList<String> strings = Utils.splitToList(dataListBean.getImgUrl());
        if (strings != null) {
            ArrayList<SelectPhotoEntity> file = new ArrayList<>();
            for (int i = 0; i < strings.size(); i++) {
                String filepath = strings.get(i);
                SelectPhotoEntity selectPhotoEntity = new SelectPhotoEntity();
                // Stored URLs are set as both paths so they count as existing photos;
                // refreshNewData then appends the add tile if fewer than max_pic remain.
                selectPhotoEntity.setPathFile(filepath);
                selectPhotoEntity.setPathAbsolute(filepath);
                file.add(selectPhotoEntity);
            }

            refreshNewData(file);
        }
    }

    /**
     * Only the complaint type and content are required; the defendant name and department are
     * optional. Returns false after showing a toast so the caller stops the submit.
     */
    private boolean postValidateSubmit() {
        String name = peopleEt.getText().toString();
        String content = contentEt.getText().toString();

        if (TextUtils.isEmpty(typeId)) {
            Toast.makeText(AddComplaintActivity.this, "请选择投诉类型", Toast.LENGTH_SHORT).show();
            return false;
        } else if (TextUtils.isEmpty(content)) {
            Toast.makeText(AddComplaintActivity.this, "请填写投诉内容", Toast.LENGTH_SHORT).show();
            contentEt.requestFocus();
            return false;
        }

        return true;
    }


    /**
     * Sends a new complaint once photo uploading has finished and imgIds holds the uploaded paths.
     * Optional fields are left out of the form when empty rather than sent as empty strings.
     */
    private void postAddData() {
        String name = peopleEt.getText().toString();
        String content = contentEt.getText().toString();

        TreeMap<String, String> params = new TreeMap<String, String>();
        // Falls back to the selected community when no department was chosen; the result is kept
        // in deptId.
        deptId = TextUtils.isEmpty(deptId) ? UserUtil.getSelectDeptID(context) : deptId;
        params.put("belongVillageDeptId", deptId);
        params.put("type", typeId);
        if (!TextUtils.isEmpty(name))
            params.put("defendant", name);
        if (!TextUtils.isEmpty(baranchId))
            params.put("defendantDeptId", baranchId);
        params.put("content", content);
        Log.d("upload=", imgIds);
        params.put("imgUrl", imgIds);
        //头部添加xtoken
        TreeMap<String, String> headerParams = new TreeMap<>();
        // The saved xtoken preference travels as a header, not a form field.
        headerParams.put("xtoken", SPUtils.getString(context, "xtoken"));
        NetApi.getInstance().request(context, RequestUrl.API_COMPLAINTFROMAPP_ADD, Request.Method.POST, headerParams, params, new BaseNetApi.OnNetCallback<String>() {

            @Override
            public void onSuccess(String requestTag, String result) {
                // The loading dialog shown at submit is hidden on every response, including ones
                // that fail to parse.
                hideLoadingDialog();

                BaseModel<ItemModel> baseModel = null;
                try {
                    baseModel = GsonUtils.parseJSON(result, new TypeToken<BaseModel<ItemModel>>() {
                    }.getType());
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
                // A body that does not parse leaves baseModel null, so the user sees nothing
                // beyond the dialog closing and the screen stays open.
                if (baseModel != null) {
                    if (baseModel.isSuccess()) {
                        Toast.makeText(context, "发送成功", Toast.LENGTH_SHORT).show();
                        // The result screen gets the new complaint's id for its detail button.
                        startActivity(new Intent(context, AddComplaintSuccActivity.class).putExtra("id", baseModel.getData().getId()));
                        finish();
                    } else {
                        Toast.makeText(context, baseModel.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFail(String requestTag, NetError error) {
                hideLoadingDialog();
            }
        });
    }
    /**
     * Update counterpart of postAddData: it always sends the record id and every field, empty or
     * not, so a cleared field is sent as an empty value.
     */
    private void postEditData() {
        String name = peopleEt.getText().toString();
        String content = contentEt.getText().toString();

        TreeMap<String, String> params = new TreeMap<>();
        params.put("id", dataListBean.getId());
        // deptId here comes from the record or a later ChoiseDeptEvent; unlike the add path there
        // is no preference fallback.
        params.put("belongVillageDeptId", deptId);
        params.put("type", typeId);
        params.put("defendant", name);
        params.put("defendantDeptId", baranchId == null ? "" : baranchId);
        params.put("content", content);
        params.put("imgUrl", imgIds);

        //头部添加xtoken
        TreeMap<String, String> headerParams = new TreeMap<>();
        headerParams.put("xtoken", SPUtils.getString(context, "xtoken"));

        NetApi.getInstance().request(context, RequestUrl.API_COMPLAINTFROMAPP_UPDATE, Request.Method.POST, headerParams, params, new BaseNetApi.OnNetCallback<String>() {

            @Override
            public void onSuccess(String requestTag, String result) {
                hideLoadingDialog();

                BaseModel<Integer> baseModel = null;
                try {
                    baseModel = GsonUtils.parseJSON(result, new TypeToken<BaseModel<Integer>>() {
                    }.getType());
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
                if (baseModel != null) {
                    if (baseModel.isSuccess()) {
                        Toast.makeText(context, "发送成功", Toast.LENGTH_SHORT).show();
                        // Tells other subscribers that a record changed so they can reload before
                        // this screen closes.
                        EventBus.getDefault().post(new RefreshDataEvent());//同步信息
                        finish();
                    } else {
                        Toast.makeText(context, baseModel.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFail(String requestTag, NetError error) {
                hideLoadingDialog();
            }
        });
    }

    private ScaleSaveDeletePicAsynctask asynctask;
    /**
     * Image path string sent as imgUrl; uploadPictureToServer sets it afresh before either request
     * is built.
     */
    private String imgIds = "";
    /**
     * Passed to the scaling task; a message with what 9 starts the upload, any other value is
     * ignored.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 9:
                    // The uploads wait on the network, so they run off the main thread.
                    new Thread(AddComplaintActivity.this::uploadPictureToServer).start();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Uploads each path the task reports through UploadHelper.uploadImage, in order, and joins the
     * results with Utils.subLastSymbol. In add mode that string alone goes into imgIds; in edit
     * mode the record's photos still in the grid go first and the new paths follow, since only new
     * photos were handed to the task. Nothing happens if no task has been started.
     */
    protected void uploadPictureToServer() {
        if (asynctask != null) {
            List<String> datas = asynctask.getAllData();
            List<String> picPath = new ArrayList<>();
            for (int i = 0; i < datas.size(); i++) {
                //上传照片
                String path = UploadHelper.uploadImage(datas.get(i));
                picPath.add(path);
            }
            if (dataListBean == null) {
                imgIds = Utils.subLastSymbol(picPath);
                runOnUiThread(this::postAddData);
            } else {
                //图片路径合并: the record's photos still in the grid, then the new ones
                List<String> kept = new ArrayList<>();
                for (SelectPhotoEntity entity : listData) {
                    if (Utils.splitToList(dataListBean.getImgUrl()).contains(entity.getPathAbsolute())) {
                        kept.add(entity.getPathAbsolute());
                    }
                }
                kept.addAll(picPath);
                imgIds = Utils.subLastSymbol(kept);
                runOnUiThread(this::postEditData);
            }
        }
    }
    /**
     * One handler for the four bound views, dispatched by view id.
     */
    @OnClick({R.id.type_tv, R.id.submit_btn, R.id.curr_pos_rl, R.id.branch_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.curr_pos_rl:
                startActivity(new Intent(context, ChoiseCommunityActivity.class));
                break;
            case R.id.type_tv:
                postItemData();
                break;
            case R.id.branch_tv:
                postBaranchItemData();
                break;
            case R.id.submit_btn:
                // A failed check returns before the loading dialog is shown.
                if (!postValidateSubmit())
                    return;
                if (dataListBean == null) {
                    showLoadingDialog();
                    List<String> item = new ArrayList<>();
                    // Takes every entry that has an absolute path; the add tile is never given one
                    // in this class, so it is left out.
                    for (int i = 0; i < listData.size(); i++) {
                        if (listData.get(i).getPathAbsolute() != null) {   // 是已经添加的数据
                            item.add(listData.get(i).getPathAbsolute());
                        }
                    }
                    asynctask = new ScaleSaveDeletePicAsynctask(item, context, handler);
                    asynctask.execute(1000);
                } else {
                    showLoadingDialog();
                    // Only the photos that are not among the record's stored URLs are new and
                    // uploaded; the add tile is skipped by the null check.
                    List<String> origin = Utils.splitToList(dataListBean.getImgUrl());
                    List<String> item = new ArrayList<>();
                    for (int i = 0; i < listData.size(); i++) {
                        if (listData.get(i).getPathAbsolute() != null && !origin.contains(listData.get(i).getPathAbsolute())) {   // 是新添加的数据
                            item.add(listData.get(i).getPathAbsolute());
                        }
                    }
                    asynctask = new ScaleSaveDeletePicAsynctask(item, context, handler);
                    asynctask.execute(1000);
                }
                break;
        }
    }


    /**
     * Asks the picker for as many photos as are still free. listData holds the add tile while
     * below max_pic, hence the + 1: with one photo plus the tile, size is 2 and 3 − 2 + 1 = 2 more
     * may be picked. The count is sent as a string and the result returns under request code 2.
     */
    public void openPhotoSelect() {
        Intent intent = new Intent(context, SelectPhotoActivity.class);
        intent.putExtra("type", 2);
        intent.putExtra("max_pic", (max_pic - (listData.size()) + 1) + "");
        startActivityForResult(intent, 2);
    }

    /**
     * A copy is passed because refreshNewData clears listData before adding from its argument;
     * passing listData itself would empty the grid. The refresh also restores the add tile after a
     * removal.
     */
    public void del(SelectPhotoEntity del) {
        listData.remove(del);
        ArrayList<SelectPhotoEntity> list = new ArrayList<>();
        list.addAll(listData);
        refreshNewData(list);
    }


    /**
     * Fetches the complaint types without headers and opens the type picker on success; a failed
     * or unparsable response only closes the dialog.
     */
    private void postItemData() {
        showLoadingDialog();

        NetApi.getInstance().requestNoHeader(context, RequestUrl.API_COMPLAINTTYPE_APP_QUERY, Request.Method.POST, null, new BaseNetApi.OnNetCallback<String>() {

            @Override
            public void onSuccess(String requestTag, String result) {
                hideLoadingDialog();

                BaseModel<ArrayList<ItemModel>> baseModel = null;
                try {
                    baseModel = GsonUtils.parseJSON(result, new TypeToken<BaseModel<ArrayList<ItemModel>>>() {
                    }.getType());
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
                if (baseModel != null) {
                    if (baseModel.isSuccess()) {
                        final ArrayList<ItemModel> itemList = baseModel.getData();
                        openQueryItemDialog(itemList);
                    } else {
                        Toast.makeText(context, baseModel.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFail(String requestTag, NetError error) {
                hideLoadingDialog();
            }
        });
    }


    /**
     * Labels are built in the same order as itemList, so the picker's first index maps straight
     * back to the chosen ItemModel.
     */
    private void openQueryItemDialog(final ArrayList<ItemModel> itemList) {
        final ArrayList<String> item = new ArrayList<>();
        for (ItemModel model : itemList) {
            item.add(model.getValueLabel());
        }
        OptionsPickerView numPicker = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                typeTv.setText(itemList.get(options1).getValueLabel());
                // The ItemModel value, not its label, becomes typeId, which submission requires.
                typeId = itemList.get(options1).getValue();
            }
        })
                .setCancelText("取消")
                .setSubmitText("确定")
                .setCancelColor(getResources().getColor(R.color.text_color))
                .setSubmitColor(getResources().getColor(R.color.green))
                .setTitleText("选择投诉类型")
                .setTitleColor(getResources().getColor(R.color.head_title))
                .setDividerColor(Color.WHITE)
                .setTitleBgColor(Color.WHITE)
                .setContentTextSize(25)
                .build();
        /*设置选项值*/
        numPicker.setPicker(item);
        numPicker.show();
    }

    /**
     * Lists the departments that can be named, queried by the selected community
     * (UserUtil.getSelectDeptID) rather than the department chosen on this screen.
     */
    private void postBaranchItemData() {
        showLoadingDialog();

        TreeMap<String, String> params = new TreeMap<>();
        params.put("belongVillageDeptId", UserUtil.getSelectDeptID(context));
        NetApi.getInstance().requestNoHeader(context, RequestUrl.API_DEPARTMENTBYDEPT_QUERY, Request.Method.POST, params, new BaseNetApi.OnNetCallback<String>() {

            @Override
            public void onSuccess(String requestTag, String result) {
                hideLoadingDialog();

                BaseModel<ArrayList<ItemModel>> baseModel = null;
                try {
                    baseModel = GsonUtils.parseJSON(result, new TypeToken<BaseModel<ArrayList<ItemModel>>>() {
                    }.getType());
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
                if (baseModel != null) {
                    if (baseModel.isSuccess()) {
                        final ArrayList<ItemModel> itemList = baseModel.getData();
                        openQueryBaranchItemDialog(itemList);
                    } else {
                        Toast.makeText(context, baseModel.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFail(String requestTag, NetError error) {
                hideLoadingDialog();
            }
        });
    }

    private void openQueryBaranchItemDialog(final ArrayList<ItemModel> itemList) {
        final ArrayList<String> item = new ArrayList<>();
        for (ItemModel model : itemList) {
            item.add(model.getFullname());
        }
        OptionsPickerView numPicker = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // An empty result still opens the picker, so a selection with no data is ignored
                // here.
                if (itemList == null || itemList.size() == 0)
                    return;
                branchTv.setText(itemList.get(options1).getFullname());
                // The department's id is sent as defendantDeptId; its full name is only for
                // display.
                baranchId = itemList.get(options1).getId();
            }
        })
                .setCancelText("取消")
                .setSubmitText("确定")
                .setCancelColor(getResources().getColor(R.color.text_color))
                .setSubmitColor(getResources().getColor(R.color.green))
                .setTitleText("选择投诉部门")
                .setTitleColor(getResources().getColor(R.color.head_title))
                .setDividerColor(Color.WHITE)
                .setTitleBgColor(Color.WHITE)
                .setContentTextSize(25)
                .build();
        /*设置选项值*/
        numPicker.setPicker(item);
        numPicker.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Code 2 appends picked photos after the add tile is dropped; code 30 replaces the whole
        // list with the returned one.
        switch (requestCode) {
            case 2:
                if (resultCode == RESULT_OK && data != null) {
                    ArrayList<SelectPhotoEntity> extraList = (ArrayList<SelectPhotoEntity>) data
                            .getSerializableExtra("data");
                    addNewData(extraList);
                }
                break;
            case 30:
                if (resultCode == RESULT_OK ) {
                    ArrayList<SelectPhotoEntity> extraList = (ArrayList<SelectPhotoEntity>) data
                            .getSerializableExtra("data");
                    refreshNewData(extraList);
                }
                break;
        }
    }

    //路径为add的条目是添加照片的图标，其余条目单纯显示图片。
    private void isAddDataView() {
        // Adds the tile at most once and only while below max_pic, so a grid holding three photos
        // has no tile.
        if (listData != null && listData.size() < max_pic && !hasAddData()) {
            SelectPhotoEntity addIcon = new SelectPhotoEntity();
            addIcon.setPathFile("add");
            listData.add(addIcon);
        }
    }

    /**
     * Finds the tile by its "add" file path; every entry is expected to have a file path, since
     * equals is called on it.
     */
    private boolean hasAddData() {
        for (int i = 0; i < listData.size(); i++) {
            if (listData.get(i).getPathFile().equals("add")) {
                return true;
            }
        }
        return false;
    }

    /**
     * Replaces the grid's contents with extraList and re-adds the add tile if there is room;
     * extraList must not be listData itself.
     */
    private void refreshNewData(ArrayList<SelectPhotoEntity> extraList) {
        if (listData != null) {
            listData.clear();
            listData.addAll(extraList);
            isAddDataView();
            dealPictureAdapter.setDataCache(listData);
            dealPictureAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Assumes the last entry is the add tile, which holds whenever the list is below max_pic, the
     * only state in which more photos can be picked; the tile is added back afterwards if room
     * remains.
     */
    private void addNewData(ArrayList<SelectPhotoEntity> extraList) {
        if (listData != null) {
            listData.remove(listData.size() - 1);  // 去除add
            listData.addAll(extraList);
            isAddDataView();
            dealPictureAdapter.setDataCache(listData);
            dealPictureAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Single-photo variant with the same placeholder handling.
     */
    private void addNewData(SelectPhotoEntity entity) {
        if (listData != null) {
            listData.remove(listData.size() - 1);  // 去除add
            listData.add(entity);
            isAddDataView();
            dealPictureAdapter.setDataCache(listData);
            dealPictureAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate so the event bus stops delivering
        // ChoiseDeptEvent to a destroyed screen.
        EventBus.getDefault().unregister(this);
    }
}
