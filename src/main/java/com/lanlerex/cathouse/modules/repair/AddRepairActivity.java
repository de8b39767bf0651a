/*
 * Lets the user file a new repair request or edit an existing one, with a house or car, a repair
 * type, a visit time, a description and up to three photos. A RepairModel.DataListBean passed as
 * the "data" extra puts the screen in edit mode, and onCreate fills the fields from it; without it
 * the screen starts empty, with an "add" placeholder tile in the photo grid. On submit the form is
 * checked and the new local photos go to ScaleSaveDeletePicAsynctask. The handler passed to that
 * task starts uploadPictureToServer on a worker thread, which joins the uploaded values into
 * imgIds and hands off to postAddData or postEditData on the main thread. listData is the grid's
 * model, shared by the adapter and every photo method.
 */
package com.lanlerex.cathouse.modules.repair;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.volley.Request;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.lanlerex.cathouse.R;
import com.lanlerex.cathouse.adapter.DealPictureRepairAdapter;
import com.lanlerex.cathouse.base.BaseActivity;
import com.lanlerex.cathouse.event.ChoiseHouseOrCarEvent;
import com.lanlerex.cathouse.event.RefreshDataEvent;
import com.lanlerex.cathouse.model.BaseModel;
import com.lanlerex.cathouse.model.ItemModel;
import com.lanlerex.cathouse.model.RepairModel;
import com.lanlerex.cathouse.modules.payment.ChoiseHouseOrCarActivity;
import com.lanlerex.cathouse.utils.GsonUtils;
import com.lanlerex.cathouse.utils.RequestUrl;
import com.lanlerex.cathouse.utils.SPUtils;
import com.lanlerex.cathouse.utils.UploadHelper;
import com.lanlerex.cathouse.utils.UserUtil;
import com.lanlerex.cathouse.utils.Utils;
import com.lanlerex.cathouse.widget.takephoto.ScaleSaveDeletePicAsynctask;
import com.lanlerex.cathouse.widget.takephoto.SelectPhotoActivity;
import com.lanlerex.cathouse.widget.takephoto.SelectPhotoEntity;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TreeMap;

import net.NetApi;
import net.NetError;
import net.evnovia.BaseNetApi;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AddRepairActivity extends BaseActivity {
    @BindView(R.id.submit_btn)
    Button submitBtn;
    private Context context;
    /**
     * Photo grid model, also given to the adapter; when a placeholder is present it is always the
     * last entry, with pathFile "add".
     */
    private List<SelectPhotoEntity> listData = new ArrayList();
    /**
     * Cap counted in grid entries: the placeholder is appended only while the list holds fewer
     * than three entries, so three photos leave no placeholder.
     */
    private int max_pic = 3;
    private DealPictureRepairAdapter dealPictureAdapter;
    /**
     * Kept after submit so uploadPictureToServer can read the processed paths through getAllData.
     */
    private ScaleSaveDeletePicAsynctask asynctask;
    /**
     * Comma-joined image values sent as "imgUrl", set afresh by each upload in add and edit mode.
     */
    private String imgIds="";
    /**
     * Sent as belongHouseId; set by the house/car event or by the record in edit mode, and filled
     * from the user's default in postAddData when still empty.
     */
    private String houseId;
    /**
     * Sent as "type"; an empty value blocks submission in postValidateSubmit.
     */
    private String typeId;
    @BindView(R.id.pos_tv)
    TextView posTv;
    @BindView(R.id.pos_iv)
    ImageView posIv;
    @BindView(R.id.curr_pos_rl)
    RelativeLayout currPosRl;
    @BindView(R.id.type_tv)
    TextView typeTv;
    @BindView(R.id.iv1)
    ImageView iv1;
    @BindView(R.id.type_rl)
    RelativeLayout typeRl;
    @BindView(R.id.content_et)
    EditText contentEt;
    @BindView(R.id.dealpicture_gv)
    GridView dealpictureGv;
    @BindView(R.id.time_tv)
    TextView timeTv;
    @BindView(R.id.iv5)
    ImageView iv5;
    @BindView(R.id.time_rl)
    RelativeLayout timeRl;
    /**
     * Non-null only in edit mode; the submit click and the upload step both check it to choose
     * between add and update.
     */
    RepairModel.DataListBean dataListBean;

    /**
     * Receives the choice made in ChoiseHouseOrCarActivity, which the position row opens; it only
     * arrives because onCreate registers this screen on the bus.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChoiseHouseOrCarEvent(ChoiseHouseOrCarEvent event) {
        houseId=event.getId();
        posTv.setText(event.getName());

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_repair);
        context = this;
        showTopLeftButton();
        // Registered before any click can open the chooser, and undone in onDestroy.
        EventBus.getDefault().register(this);
        dealPictureAdapter = new DealPictureRepairAdapter(this);
         if(listData!=null){
             dealPictureAdapter.setDataCache(listData);
             dealpictureGv.setAdapter(dealPictureAdapter);
         }
        dataListBean = (RepairModel.DataListBean) getIntent().getSerializableExtra("data");
        if (dataListBean != null) {//先判断是添加还是修改操作
            setEditDataModel();//处理为修改的操作视图;

        } else {//添加视图的操作

            isAddDataView();//加入“添加图片”占位项;
            posTv.setText(UserUtil.getSelectHouseOrCarDefaultName(context));
        }
    }

    @OnClick({R.id.curr_pos_rl,R.id.submit_btn, R.id.time_rl, R.id.type_rl})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.curr_pos_rl:
                // The chosen house or car comes back through onChoiseHouseOrCarEvent, not through
                // onActivityResult.
                startActivity(new Intent(context, ChoiseHouseOrCarActivity.class));
                break;
            case R.id.type_rl:
                postItemData();
                break;
            case R.id.time_rl:
                Calendar startCalendar = Calendar.getInstance();//日期起始时间
                // The picker range runs from the moment of the click to the same moment one year
                // later.
                Calendar endCalendar = Calendar.getInstance();
                endCalendar.set(Calendar.YEAR, startCalendar.get(Calendar.YEAR) + 1);//当前年份加1年
                //时间选择器
                TimePickerView pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {//选中事件回调
                        // compareTo above zero means the chosen date falls before the click
                        // moment, so the time text is left unchanged.
                        if (startCalendar.getTime().compareTo(date) > 0) {
                            Toast.makeText(context, "预约时间必须大于当前时间", Toast.LENGTH_LONG).show();
                            return;
                        }
                        timeTv.setText(getTime(date));
                    }

                })
                        .setType(new boolean[]{true, true, true, true, true, false})
                        .setTitleText("预约上门时段")
                        .setTitleColor(getResources().getColor(R.color.head_title))
                        .setDividerColor(Color.WHITE)
                        .setTitleBgColor(Color.WHITE)
                        .setContentTextSize(20)
                        .setRangDate(startCalendar, endCalendar)
                        .setLabel("年", "月", "日", "时", "分", "秒")
                        .isCenterLabel(false)
                        .build();
                pvTime.show();
                break;
            case R.id.submit_btn:
                if (!postValidateSubmit()) {//先判断提交的数据是否全部都有填写;
                    return;
                }
                if (dataListBean == null) {//处理添加的情况:
                    // The loading dialog is hidden only in the request callbacks of postAddData or
                    // postEditData. With no photos newPic is empty, and the task still runs so the
                    // upload step is reached.
                    showLoadingDialog();
                    List<String> newPic = new ArrayList<>();
                    for (int i = 0; i < listData.size(); i++) {
                        if (listData.get(i).getPathAbsolute() != null) {
                            newPic.add(listData.get(i).getPathAbsolute());
                        }
                    }
                    asynctask = new ScaleSaveDeletePicAsynctask(newPic, context, handler);
                    asynctask.execute(1000);

                } else {//处理修改的情况：
                    showLoadingDialog();
                    // Only the entries that are not among the record's stored URLs are new and
                    // need uploading; the "add" placeholder is skipped by the null check.
                    List<String> origin = Utils.splitToList(dataListBean.getImgUrl());//原图片;
                    List<String> newPic = new ArrayList<>();
                    // Example: stored value "u1,u2", grid holding u1, a local photo p and the
                    // placeholder; newPic becomes just [p], and u2, no longer in the grid, is left
                    // out of the later imgIds.
                    for (int i = 0; i < listData.size(); i++) {
                        if (listData.get(i).getPathAbsolute() != null && !origin.contains(listData.get(i).getPathAbsolute())) {
                            newPic.add(listData.get(i).getPathAbsolute());
                        }
                    }

                    asynctask = new ScaleSaveDeletePicAsynctask(newPic, context, handler);
                    asynctask.execute(1000);
                }
                break;
        }
    }
    /**
     * Created while the activity is built on the main thread, so handleMessage runs there; only
     * what == 9 starts the upload, and other codes are ignored.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 9:
                    // The uploads wait on the network, so they run off the main thread.
                    new Thread(AddRepairActivity.this::uploadPictureToServer).start();//上传到服务器
                    break;
            }
        }
    };

    //上传图片到服务器;
    protected void uploadPictureToServer() {
        // asynctask is set by the submit click before its task runs.
        if (asynctask != null) {
            // Uploads run one after another on the thread that handleMessage starts; the request is
            // then sent from the main thread.
            List<String> cacheSelect = asynctask.getAllData();
            List<String> resultPic = new ArrayList();
            for (int i = 0; i < cacheSelect.size(); i++) {
                // Result i belongs to path i, so the uploaded values keep the order of the
                // processed paths.
                String result = UploadHelper.uploadImage(cacheSelect.get(i));
                resultPic.add(result);
            }

            if (dataListBean == null) {
                // In add mode every photo was new, so the uploaded values alone form imgIds.
                imgIds = Utils.subLastSymbol(resultPic);
                runOnUiThread(this::postAddData);
            } else {
                // Edit sends the record's photos still in the grid, then the new uploads.
                List<String> kept = new ArrayList<>();
                for (SelectPhotoEntity entity : listData) {
                    // An old photo is one whose pathAbsolute equals a stored value, which is how
                    // setEditDataModel built it; kept entries follow the grid's order.
                    if (Utils.splitToList(dataListBean.getImgUrl()).contains(entity.getPathAbsolute())) {
                        kept.add(entity.getPathAbsolute());
                    }
                }
                kept.addAll(resultPic);
                imgIds = Utils.subLastSymbol(kept);
                runOnUiThread(this::postEditData);
            }


        }
    }


    /**
     * @Description:修改提交的实现方法
     *
     */
    private void postEditData() {
        String content = contentEt.getText().toString();
        String time = timeTv.getText().toString();
        TreeMap<String, String> bodyMap = new TreeMap<>();
        bodyMap.put("id", dataListBean.getId());
        bodyMap.put("belongHouseId", houseId);
        bodyMap.put("type", typeId);
        bodyMap.put("content", content);
        bodyMap.put("appointmentTime", time);
        bodyMap.put("imgUrl", imgIds);
        //拼接URL 和 Params
        TreeMap<String, String> headerMap = new TreeMap<>();
        headerMap.put("xtoken", SPUtils.getString(context, "xtoken"));

        String url = RequestUrl.API_REPAIRS_UPDATE;
        NetApi.getInstance().request(context, url, Request.Method.POST, headerMap, bodyMap, new BaseNetApi.OnNetCallback<String>() {
            @Override
            public void onSuccess(String requestTag, String result) {
                hideLoadingDialog();
                BaseModel baseModel = null;
                try {
                     // Only isSuccess and getMessage are read from the parsed model.
                     Type type = new TypeToken<BaseModel<Integer>>() {
                    }.getType();
                    baseModel = GsonUtils.parseJSON(result, type);
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
                // A body that fails to parse leaves baseModel null, so no toast is shown and the
                // screen stays open.
                if (baseModel != null) {
                    if (baseModel.isSuccess()) {
                        Toast.makeText(context, "发送成功", Toast.LENGTH_SHORT).show();
                        // Tells bus subscribers to reload; the add path posts no such event.
                        EventBus.getDefault().post(new RefreshDataEvent());
                        finish();
                    } else {
                        Toast.makeText(context, baseModel.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }

            }

            @Override
            public void onFail(String requestTag, NetError error) {
                // On failure only the dialog closes; the form stays filled so the user can submit
                // again.
                hideLoadingDialog();
            }
        });
    }

    /**
     * Checks type, content, then time, stopping at the first gap with a toast; house and photos
     * are not checked.
     */
    private boolean postValidateSubmit() {
        String content = contentEt.getText().toString();
        String time = timeTv.getText().toString();
        if (TextUtils.isEmpty(typeId)) {
            Toast.makeText(this, "请选择维修类型", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (TextUtils.isEmpty(content)) {
            Toast.makeText(this, "请填写维修内容", Toast.LENGTH_SHORT).show();
            contentEt.requestFocus();
            return false;
        }
        // Only the exact literal "请选择" counts as no time chosen.
        if (time.equals("请选择")) {
            Toast.makeText(this,"请选择预约上门时间",Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    /**
     * @Description:上报新增的维修数据：
     *
     */
    private void postAddData() {
        String content = contentEt.getText().toString();

        String time = timeTv.getText().toString();
        TreeMap<String, String> bodyMap = new TreeMap<>();
        // Falls back to the user's default house or car, the same one whose name onCreate shows,
        // when none was picked.
        houseId=TextUtils.isEmpty(houseId)?UserUtil.getSelectHouseOrCarDefaultID(context):houseId;
        bodyMap.put("belongHouseId", houseId);
        bodyMap.put("type", typeId);
        bodyMap.put("content", content);
        bodyMap.put("appointmentTime", time);
        bodyMap.put("imgUrl", imgIds);
        //拼接URL 和 Params
        TreeMap<String, String> headerMap = new TreeMap<>();
        headerMap.put("xtoken", SPUtils.getString(context, "xtoken"));

        // Same header and body keys as the update, minus "id".
        String url = RequestUrl.API_REPAIRSFROMAPP_ADD;
        NetApi.getInstance().request(context, url, Request.Method.POST, headerMap, bodyMap, new BaseNetApi.OnNetCallback<String>() {
            @Override
            public void onSuccess(String requestTag, String result) {
                hideLoadingDialog();
                BaseModel baseModel = null;
                try {
                    Type type = new TypeToken<BaseModel<ItemModel>>() {
                    }.getType();
                    baseModel = GsonUtils.parseJSON(result, type);
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
                if (baseModel != null) {
                    if (baseModel.isSuccess()) {
                        Toast.makeText(context, "发送成功", Toast.LENGTH_SHORT).show();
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
     * @Description:把修改的数据添加到相应的控件视图中
     *
     */
    private void setEditDataModel() {
        if (dataListBean == null) {
            return;
        } else {
            houseId=dataListBean.getBelongHouseId();
           posTv.setText(dataListBean.getAllName());
            typeTv.setText(dataListBean.getRepairsTypeStr());//回显类型
            // The concatenation turns the stored type into the string the request map needs.
            typeId=dataListBean.getRepairsType()+"";
            timeTv.setText(dataListBean.getAppointmentTimeStr());//回显时间
            contentEt.setText(dataListBean.getContent());//回显content
            //回显图片;
            List<String> path = Utils.splitToList(dataListBean.getImgUrl());
            if (path != null) {
                ArrayList<SelectPhotoEntity> pathNew = new ArrayList<>();
                for (int i = 0; i < path.size(); i++) {
                    String pathStr = path.get(i);
                    SelectPhotoEntity entity = new SelectPhotoEntity();
                    // Stored values become both pathFile and pathAbsolute, so the submit path can
                    // tell old photos from new ones by pathAbsolute.
                    entity.setPathFile(pathStr);
                    entity.setPathAbsolute(pathStr);
                    pathNew.add(entity);
                }
                // refreshNewData then appends the placeholder if fewer than three photos are
                // stored.
                refreshNewData(pathNew);
            }
        }

    }

    /**
     * Minute precision matches the picker, which hides seconds.
     */
    private String getTime(Date date) {//可根据需要自行截取数据显示
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        return format.format(date);
    }
     /**
      * Fetches the type list on every click, with no header and no parameters, and opens the
      * picker only after a successful reply.
      */
     private void postItemData() {
        showLoadingDialog();
        //拼接URL 和 Params
        TreeMap<String, String> paramsMap = null;
        String url = RequestUrl.API_REPAIRSTYPE_APP_QUERY;
        NetApi.getInstance().requestNoHeader(context, url, Request.Method.POST, paramsMap, new BaseNetApi.OnNetCallback<String>() {
            @Override
            public void onSuccess(String requestTag, String result) {
                hideLoadingDialog();
                BaseModel baseModel = null;
                try {
                    Type type = new TypeToken<BaseModel<ArrayList<ItemModel>>>() {
                    }.getType();
                    baseModel = GsonUtils.parseJSON(result, type);
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
                if (baseModel != null) {
                    if (baseModel.isSuccess()) {
                        ArrayList< ItemModel> dataList = (ArrayList< ItemModel>) baseModel.getData();
                        //打开选择器，选中后回显数据
                        openQueryItemDialog(dataList);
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
     * @Description: 打开维修类型选择的Dialog
     */
    private void openQueryItemDialog(ArrayList<ItemModel> dataList) {
        // dataName is built in dataList order, so the picker index options1 picks the matching
        // ItemModel.
        List<String> dataName = new ArrayList<>();
     for (ItemModel model : dataList) {
            dataName.add(model.getValueLabel());//获取类型名称;
        }
        OptionsPickerView<String> pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                typeTv.setText(dataList.get(options1).getValueLabel());//回显类型
                // The label is shown, but only this value is sent as "type".
                typeId = dataList.get(options1).getValue();
            }
        })
                .setCancelText("取消")
                .setSubmitText("确定")
                .setCancelColor(getResources().getColor(R.color.text_color))
                .setSubmitColor(getResources().getColor(R.color.green))
                .setTitleText("选择维修类型")
                .setTitleColor(getResources().getColor(R.color.head_title))
                .setDividerColor(Color.WHITE)
                .setTitleBgColor(Color.WHITE)
                .setContentTextSize(25)
                .build();
        pvOptions.setPicker(dataName);
        pvOptions.show();
    }


    /**
     * Asks the selector for the room left, counting the placeholder as a free slot: with one photo
     * plus the placeholder, 3 - 2 + 1 = 2 more. Request code 2 sends the result to addNewData.
     */
    public void openPhotoSelect() {
        Intent intent = new Intent(context, SelectPhotoActivity.class);
        intent.putExtra("type", 2);
        intent.putExtra("max_pic", "" + (max_pic - listData.size() + 1));
        startActivityForResult(intent, 2);
    }

    /**
     * A copy is passed because refreshNewData clears listData before adding the entries, which
     * would empty the source if it were listData itself. The refresh also brings the placeholder
     * back when a full list of three drops to two.
     */
    public void del(SelectPhotoEntity entity) {
        listData.remove(entity);
        ArrayList<SelectPhotoEntity> cacheData = new ArrayList<>();
        cacheData.addAll(listData);
        refreshNewData(cacheData);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Request 2 appends the chosen photos; request 30 replaces the whole grid list with
            // the returned one.
            case 2:
                if (resultCode == RESULT_OK && data != null) {
                    ArrayList<SelectPhotoEntity> newlist = (ArrayList<SelectPhotoEntity>) data.getSerializableExtra("data");
                    addNewData(newlist);
                }
                break;
            case 30:
                if (resultCode == RESULT_OK) {
                    ArrayList<SelectPhotoEntity> newlist = (ArrayList<SelectPhotoEntity>) data.getSerializableExtra("data");
                    refreshNewData(newlist);
                }
                break;
        }

    }

    /**
     * Appends the placeholder only when room is left and none exists yet, so repeated calls never
     * add a second one. Example: two photos give size 2, below 3, so the list grows to three
     * entries.
     */
    private void isAddDataView() {
        if (listData != null && listData.size() < max_pic) {
            if (hasAddData()) return;
            SelectPhotoEntity entity = new SelectPhotoEntity();
            entity.setPathFile("add");
            listData.add(entity);
        }
    }

    private boolean hasAddData() {
        for (int i = 0; i < listData.size(); i++) {
            if (listData.get(i).getPathFile().equals("add")) {
                return true;
            }
        }
        return false;
    }

    /**
     * @Description:刷新列表;
     */
    private void refreshNewData(ArrayList<SelectPhotoEntity> newlist) {
        if (listData != null) {
            listData.clear();
            listData.addAll(newlist);
            isAddDataView();
            dealPictureAdapter.setDataCache(listData);
            dealPictureAdapter.notifyDataSetChanged();
        }
    }

    private void addNewData(ArrayList<SelectPhotoEntity> newlist) {
        if (listData != null) {
            // Expects the last entry to be the placeholder and drops it before appending. Example:
            // one photo plus the placeholder, two chosen, gives three photos and no new
            // placeholder.
            listData.remove(listData.size() - 1);
            listData.addAll(newlist);
            isAddDataView();
            dealPictureAdapter.setDataCache(listData);
            dealPictureAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Single-entity form of the same step.
     */
    private void addNewData(SelectPhotoEntity newlist) {
        if (listData != null) {
            listData.remove(listData.size() - 1);
            listData.add(newlist);
            isAddDataView();
            dealPictureAdapter.setDataCache(listData);
            dealPictureAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate so the bus stops delivering to a finished
        // screen.
        EventBus.getDefault().unregister(this);
    }

}
