/*
 * Loads one complaint by id from the server and shows it. Which probar step rows, result block and
 * action bars appear depends on the complaint's status. onCreate reads the id, attaches the image
 * adapter to the shared imgUrls list and calls postData; its callback stores the parsed record in
 * dataBean and runs setData to fill the views. After a confirmation dialog, reset_btn or
 * dealing_reset_btn calls postupdateByCancelData, which on success clears the images, reloads the
 * detail and posts a RefreshDataEvent. The edit button hands dataBean to AddComplaintActivity and
 * closes this screen.
 */
package com.lanlerex.cathouse.modules.complaint;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Request;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.lanlerex.cathouse.R;
import com.lanlerex.cathouse.adapter.ComplaintDetailAdapter;
import com.lanlerex.cathouse.base.BaseActivity;
import com.lanlerex.cathouse.event.RefreshDataEvent;
import com.lanlerex.cathouse.model.BaseModel;
import com.lanlerex.cathouse.model.ComplaintModel;
import com.lanlerex.cathouse.utils.GsonUtils;
import com.lanlerex.cathouse.utils.RequestUrl;
import com.lanlerex.cathouse.utils.SPUtils;
import com.lanlerex.cathouse.utils.Utils;
import com.lanlerex.cathouse.widget.takephoto.ImagePagerActivity;

import java.util.ArrayList;
import java.util.TreeMap;

import net.NetApi;
import net.NetError;
import net.evnovia.BaseNetApi;

import org.greenrobot.eventbus.EventBus;

public class ComplaintDetailActivity extends BaseActivity {

    @BindView(R.id.probar1_ll)
    LinearLayout probar1Ll;
    @BindView(R.id.probar2_ll)
    LinearLayout probar2Ll;
    @BindView(R.id.probar3_ll)
    LinearLayout probar3Ll;
    @BindView(R.id.probar4_ll)
    LinearLayout probar4Ll;
    @BindView(R.id.curr_pos_rl)
    RelativeLayout currPosRl;
    @BindView(R.id.result_tv)
    TextView resultTv;
    @BindView(R.id.succ_ll)
    LinearLayout succLl;
    @BindView(R.id.edit_btn)
    Button editBtn;
    @BindView(R.id.reset_btn)
    Button resetBtn;
    @BindView(R.id.bottom_rl)
    LinearLayout bottomRl;
    @BindView(R.id.dealing_reset_btn)
    Button dealingResetBtn;
    @BindView(R.id.dealing_bottom)
    LinearLayout dealingBottom;
    @BindView(R.id.type_tv)
    TextView typeTv;
    @BindView(R.id.branch_tv)
    TextView branchTv;
    @BindView(R.id.people_tv)
    TextView peopleTv;
    @BindView(R.id.content_tv)
    TextView contentTv;
    @BindView(R.id.m_ll)
    LinearLayout mLl;
    @BindView(R.id.order_no_tv)
    TextView orderNoTv;
    @BindView(R.id.time_tv)
    TextView timeTv;
    @BindView(R.id.dell_time_tv)
    TextView dellTimeTv;
    @BindView(R.id.m2_ll)
    LinearLayout m2Ll;
    @BindView(R.id.pos_iv)
    ImageView posIv;
    @BindView(R.id.dell_time_ll)
    LinearLayout dellTimeLl;
    @BindView(R.id.gv)
    GridView gv;

    @BindView(R.id.pos_tv)
    TextView posTv;
    /**
     * Complaint id from the launch intent's "id" extra. It is sent under "id" when loading and
     * under "ids" when cancelling.
     */
    private String id = "";
    private Context context;
    /**
     * Last record loaded successfully. It stays null until the detail request returns data, and it
     * is what the edit button passes on.
     */
    ComplaintModel.DataListBean dataBean = null;
    ComplaintDetailAdapter adapter;
    /**
     * The same list object is given to the adapter and to the image viewer. setData appends to it,
     * so it must be emptied before any reload.
     */
    ArrayList<String> imgUrls = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_complaint_detail);
        ButterKnife.bind(this);
        context = this;
        showTopLeftButton("投诉建议");

        id = getIntent().getStringExtra("id");
        adapter = new ComplaintDetailAdapter(this);
        adapter.setDataCache(imgUrls);
        gv.setAdapter(adapter);
        gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(context, ImagePagerActivity.class);
                intent.putExtra("image_urls", imgUrls);
                intent.putExtra("image_index", position);
                intent.putExtra("from", 0);
                // The viewer starts at the tapped cell's position, matching imgUrls order because
                // the adapter shows that list.
                startActivityForResult(intent, 30);
            }
        });
        // The first load starts only after the adapter is attached, so setData always finds the
        // adapter in place when it notifies it.
        postData();
    }

    @OnClick({R.id.curr_pos_rl, R.id.reset_btn, R.id.edit_btn, R.id.dealing_reset_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.edit_btn://修改
                Intent intent = new Intent(context, AddComplaintActivity.class);
                // The edit screen receives the loaded record under "data", and finish() removes
                // this detail screen from the stack.
                intent.putExtra("data", dataBean);
                context.startActivity(intent);
                finish();
                break;
            case R.id.curr_pos_rl:

                break;
            case R.id.reset_btn:
            case R.id.dealing_reset_btn:
                // reset_btn and dealing_reset_btn share one confirmation. Only the positive button
                // sends the cancel request; the negative one just closes the dialog.
                final AlertDialog confirmDialog = new AlertDialog.Builder(this)
                        .setMessage("撤销后，将无法进行操作，确定要取消吗？")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                postupdateByCancelData();
                            }
                        })
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).create();
                // Dialog buttons exist only after show(), so the colours are applied afterwards;
                // getButton called before show returns null.
                confirmDialog.show();
                confirmDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(
                        getResources().getColor(R.color.text_color));
                confirmDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(
                        getResources().getColor(R.color.head_title));
                break;
        }
    }

    /**
     * Maps dataBean's complaintStatus to view visibility, then fills the text fields and appends
     * the record's images. Example: status 1 shows step row 1, the reset button and bottomRl.
     * Status 2 shows step row 2 and only the dealing bar. Status 5 shows step row 4 and keeps
     * bottomRl but hides edit and reset.
     */
    private void setData() {

        posTv.setText(dataBean.getBelongVillageDeptName());

        int status = dataBean.getComplaintStatus();
        if (status == 1) {// 待处理 复位 可对事件修改
            probar1Ll.setVisibility(View.VISIBLE);
            probar2Ll.setVisibility(View.GONE);
            probar3Ll.setVisibility(View.GONE);
            probar4Ll.setVisibility(View.GONE);
            succLl.setVisibility(View.GONE);
            dellTimeLl.setVisibility(View.GONE);
            resetBtn.setVisibility(View.VISIBLE);
            bottomRl.setVisibility(View.VISIBLE);
            dealingBottom.setVisibility(View.GONE);
        } else if (status == 2) { // 处理中
            probar1Ll.setVisibility(View.GONE);
            probar2Ll.setVisibility(View.VISIBLE);
            probar3Ll.setVisibility(View.GONE);
            probar4Ll.setVisibility(View.GONE);
            succLl.setVisibility(View.GONE);
            dellTimeLl.setVisibility(View.GONE);
            resetBtn.setVisibility(View.GONE);
            bottomRl.setVisibility(View.GONE);
            dealingBottom.setVisibility(View.VISIBLE);
        } else if (status == 5) { // 已撤消
            probar1Ll.setVisibility(View.GONE);
            probar2Ll.setVisibility(View.GONE);
            probar3Ll.setVisibility(View.GONE);
            probar4Ll.setVisibility(View.VISIBLE);
            succLl.setVisibility(View.GONE);
            dellTimeLl.setVisibility(View.GONE);
            resetBtn.setVisibility(View.GONE);
            editBtn.setVisibility(View.GONE);
            bottomRl.setVisibility(View.VISIBLE);
            dealingBottom.setVisibility(View.GONE);
        } else {
            probar1Ll.setVisibility(View.GONE);
            probar2Ll.setVisibility(View.GONE);
            probar3Ll.setVisibility(View.VISIBLE);
            probar4Ll.setVisibility(View.GONE);
            succLl.setVisibility(View.VISIBLE);
            dellTimeLl.setVisibility(View.VISIBLE);
            // 已解决
            if (status == 3) {
                bottomRl.setVisibility(View.GONE);
                dealingBottom.setVisibility(View.GONE);
            }
        }

        typeTv.setText(dataBean.getComplaintTypeStr());
        branchTv.setText(dataBean.getDefendantDeptName());
        peopleTv.setText(dataBean.getDefendantName());
        contentTv.setText(dataBean.getContent());
        orderNoTv.setText(dataBean.getComplaintNo());
        timeTv.setText(dataBean.getCreateTimeStr());
        resultTv.setText("处理结果:" + dataBean.getResult());
        dellTimeTv.setText(dataBean.getSolveCreateTimeStr());
        // Utils.splitToList turns the record's image string into a list of URLs. They are appended
        // rather than replacing the list, so a caller reloading this screen must clear imgUrls
        // first.
        imgUrls.addAll(Utils.splitToList(dataBean.getImgUrl()));
        adapter.notifyDataSetChanged();
    }

    /**
     * Posts the id, with the saved xtoken as a header, to the detail endpoint. The callback runs
     * setData only when the response parses, reports success and carries data.
     */
    private void postData() {
        TreeMap<String, String> headers = new TreeMap<>();
        headers.put("xtoken", SPUtils.getString(context, "xtoken"));

        TreeMap<String, String> params = new TreeMap<>();
        params.put("id", id);

        NetApi.getInstance().request(context, RequestUrl.API_COMPLAINTFROMAPP_DETAIL,
                Request.Method.POST,
                headers,
                params,
                new BaseNetApi.OnNetCallback<String>() {
                    @Override
                    public void onSuccess(String tag, String result) {
                        hideLoadingDialog();
                        BaseModel<ComplaintModel.DataListBean> data = null;
                        // A malformed response is only logged: data stays null, and the screen is
                        // left unchanged with no message.
                        try {
                            data = GsonUtils.parseJSON
                                    (result, new TypeToken<BaseModel<ComplaintModel.DataListBean>>() {
                                    }.getType());
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                        }

                        if (data != null) {
                            if (data.isSuccess()) {
                                if (data.getData() != null) {
                                    dataBean = data.getData();
                                    setData();
                                }
                            } else {
                                // A response that parses but reports failure shows the server's
                                // message as a toast.
                                Toast.makeText(context, data.getMessage(), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }

                    @Override
                    public void onFail(String tag, NetError error) {
                        // A network failure only hides the loading dialog, so the views keep their
                        // previous content and the user sees no message.
                        hideLoadingDialog();
                    }
                });
    }

    /**
     * Asks the server to cancel this complaint, sending the single id under the "ids" key. On
     * success it reloads the detail so the status views show the cancellation, and it posts an
     * event for other subscribers.
     */
    private void postupdateByCancelData() {
        TreeMap<String, String> headers = new TreeMap<>();
        headers.put("xtoken", SPUtils.getString(context, "xtoken"));

        TreeMap<String, String> params = new TreeMap<>();
        params.put("ids", id);

        NetApi.getInstance().request(context, RequestUrl.API_COMPLAINT_UPDATEBYCANCEL,
                Request.Method.POST,
                headers,
                params,
                new BaseNetApi.OnNetCallback<String>() {
                    @Override
                    public void onSuccess(String tag, String result) {
                        hideLoadingDialog();
                        BaseModel<Integer> data = null;
                        try {
                            data = GsonUtils.parseJSON
                                    (result, new TypeToken<BaseModel<Integer>>() {
                                    }.getType());
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                        }

                        if (data != null) {
                            if (data.isSuccess()) {
                                // Clearing first is required because setData appends to imgUrls;
                                // without it, every image would appear twice after the reload.
                                imgUrls.clear();
                                postData();
                                // Posted after the reload request starts, so EventBus subscribers
                                // can refresh their own data after the cancellation.
                                EventBus.getDefault().post(new RefreshDataEvent());
                            } else {
                                Toast.makeText(context, data.getMessage(), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }

                    @Override
                    public void onFail(String tag, NetError error) {
                        hideLoadingDialog();
                    }
                });
    }


    @Override
    protected void onClickedTopLeftButtton(View view) {
        //刷新上一个列表
        EventBus.getDefault().post(new RefreshDataEvent());
        // The refresh event goes out every time the top-left button is used, before the base class
        // handling runs.
        super.onClickedTopLeftButtton(view);
    }
}
