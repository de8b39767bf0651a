/*
 * Shows one repair request, chosen by the "id" intent extra, and offers cancel, edit or delete
 * depending on its status. onCreate wires the image grid to imgUrls and calls postData. postData
 * fetches the request, stores it in dataBean and calls setData, which picks the visible progress
 * bar, handler details and buttons from the numeric status and fills the text views. Cancel
 * finishes by clearing imgUrls and calling postData again, so the screen redraws with the
 * server's new state, and posts a RefreshDataEvent for the lists. Delete posts a RefreshDataEvent
 * and closes the screen, as does leaving through the top-left button.
 */
package com.lanlerex.cathouse.modules.repair;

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
import android.widget.ScrollView;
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
import com.lanlerex.cathouse.model.RepairModel;
import com.lanlerex.cathouse.utils.GsonUtils;
import com.lanlerex.cathouse.utils.RequestUrl;
import com.lanlerex.cathouse.utils.SPUtils;
import com.lanlerex.cathouse.utils.Utils;
import com.lanlerex.cathouse.widget.takephoto.ImagePagerActivity;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.TreeMap;

import net.NetApi;
import net.NetError;
import net.evnovia.BaseNetApi;

import org.greenrobot.eventbus.EventBus;

public class MyRepairDetailActivity extends BaseActivity {

    @BindView(R.id.del_bottom)
    LinearLayout delBottom;
    @BindView(R.id.curr_pos_rl)
    RelativeLayout currPosRl;
    @BindView(R.id.m2_ll)
    LinearLayout m2Ll;
    @BindView(R.id.dealing_reset_btn)
    Button dealingResetBtn;
    @BindView(R.id.dealing_bottom)
    LinearLayout dealingBottom;
    @BindView(R.id.bottom_rl)
    LinearLayout bottomRl;
    @BindView(R.id.dell_tel_tv)
    TextView dellTelTv;
    @BindView(R.id.dell_tel_ll)
    LinearLayout dellTelLl;
    @BindView(R.id.gv)
    GridView gv;
    @BindView(R.id.m_ll)
    LinearLayout mLl;
    @BindView(R.id.pos_iv)
    ImageView posIv;
    @BindView(R.id.edit_btn)
    Button editBtn;
    @BindView(R.id.del_btn)
    Button delBtn;
    @BindView(R.id.pos_tv)
    TextView posTv;
    @BindView(R.id.scroll_view)
    ScrollView scrollView;
    @BindView(R.id.dell_people_tv)
    TextView dellPeopleTv;
    @BindView(R.id.dell_peopel_ll)
    LinearLayout dellPeopelLl;
    @BindView(R.id.probar1_ll)
    LinearLayout probar1Ll;
    @BindView(R.id.probar2_ll)
    LinearLayout probar2Ll;
    @BindView(R.id.probar3_ll)
    LinearLayout probar3Ll;
    @BindView(R.id.probar4_ll)
    LinearLayout probar4Ll;
    @BindView(R.id.reset_btn)
    Button resetBtn;
    @BindView(R.id.baoxiu_time_tv)
    TextView baoxiuTimeTv;
    @BindView(R.id.content_tv)
    TextView contentTv;
    @BindView(R.id.type_tv)
    TextView typeTv;
    @BindView(R.id.time_tv)
    TextView timeTv;
    @BindView(R.id.order_no_tv)
    TextView orderNoTv;

    private Context context;
    /**
     * onCreate overwrites this with the "id" extra, so the empty default does not last.
     * getStringExtra gives null when the extra is absent. The value is sent as "id" to the detail
     * request and as "ids" to cancel and delete.
     */
    private String id = "";
    /**
     * Stays null until a detail response succeeds with non-null data. The edit button passes it
     * unchanged to AddRepairActivity.
     */
    RepairModel.DataListBean dataBean = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_repair_detail);
        ButterKnife.bind(this);
        context = this;
        showTopLeftButton("报修详情");
        id = getIntent().getStringExtra("id");
        adapter = new ComplaintDetailAdapter(this);
        // The grid shows the URLs in imgUrls. setData appends to that list later and then calls
        // notifyDataSetChanged.
        adapter.setDataCache(imgUrls);
        gv.setAdapter(adapter);
        // Opens ImagePagerActivity with every URL, starting at the tapped position, using request
        // code 30. The callback's id parameter hides the id field inside this method.
        gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(context, ImagePagerActivity.class);
                intent.putExtra("image_urls", imgUrls);
                intent.putExtra("image_index", position);
                intent.putExtra("from", 0);
                startActivityForResult(intent, 30);
            }
        });
        // First load. Every view update waits for this request to succeed.
        postData();
    }

    /**
     * Set in onCreate. imgUrls below is made when the object is constructed, before onCreate runs,
     * even though it is declared after it.
     */
    ComplaintDetailAdapter adapter;
    /**
     * setData only appends to this list. Every reload path must clear it first, or the grid would
     * show each image twice.
     */
    ArrayList<String> imgUrls = new ArrayList<>();

    @Override
    protected void onClickedTopLeftButtton(View view) {
        EventBus.getDefault().post(new RefreshDataEvent());
        super.onClickedTopLeftButtton(view);
    }

    @OnClick({R.id.reset_btn, R.id.edit_btn, R.id.del_btn, R.id.dealing_reset_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Both cancel buttons share one confirmation dialog. Confirming calls
            // postupdateByCancelData, and declining only dismisses the dialog.
            case R.id.reset_btn:
            case R.id.dealing_reset_btn:
                AlertDialog reset = new AlertDialog.Builder(this)
                        .setMessage("撤销后，将无法进行操作，确定要取消吗？")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                postupdateByCancelData();
                            }
                        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).create();
                reset.show();
                // An AlertDialog's buttons exist only after show(), so the colours can be set only
                // after it.
                reset.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.text_color));
                reset.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.head_title));
                break;
            case R.id.edit_btn:
                // Passes the loaded record to AddRepairActivity and finishes this screen, so back
                // navigation skips over it.
                Intent intent = new Intent(context, AddRepairActivity.class);
                intent.putExtra("data", dataBean);
                context.startActivity(intent);
                finish();
                break;
            case R.id.del_btn:
                //delete
                postDellData(id);
                break;
        }
    }

    /**
     * Maps the status code to one layout state. Codes 1 and 2 show progress step 1 with the reset
     * button. Codes 4 and 5 show step 2 with the handler's name and phone and the dealing cancel
     * bar. Codes 7 and 8 show step 3 with the handler and the delete bar. Codes 0, 3 and 6 show
     * step 4 with reset and delete. Any other code shows step 3 with no actions. For example,
     * status 5 shows probar2, the handler rows and dealingResetBtn. Not every branch sets every
     * view: codes 1 and 2 never touch editBtn or bottomRl, and the default branch never touches
     * delBottom. Those views keep their visibility from the layout or from an earlier call.
     */
    private void setData() {
        switch (dataBean.getRepairsStatus()) {
            case 1:
            case 2:
                probar1Ll.setVisibility(View.VISIBLE);
                probar2Ll.setVisibility(View.GONE);
                probar3Ll.setVisibility(View.GONE);
                probar4Ll.setVisibility(View.GONE);
                dellPeopelLl.setVisibility(View.GONE);
                dellTelLl.setVisibility(View.GONE);
                resetBtn.setVisibility(View.VISIBLE);
                dealingBottom.setVisibility(View.GONE);
                delBottom.setVisibility(View.GONE);
                break;
            case 4:
            case 5:
                probar1Ll.setVisibility(View.GONE);
                probar2Ll.setVisibility(View.VISIBLE);
                probar3Ll.setVisibility(View.GONE);
                probar4Ll.setVisibility(View.GONE);
                dellPeopelLl.setVisibility(View.VISIBLE);
                dellTelLl.setVisibility(View.VISIBLE);
                dealingBottom.setVisibility(View.VISIBLE);
                dealingResetBtn.setVisibility(View.VISIBLE);
                bottomRl.setVisibility(View.GONE);
                resetBtn.setVisibility(View.GONE);
                editBtn.setVisibility(View.GONE);
                delBottom.setVisibility(View.GONE);
                break;
            case 7:
            case 8:
                probar1Ll.setVisibility(View.GONE);
                probar2Ll.setVisibility(View.GONE);
                probar3Ll.setVisibility(View.VISIBLE);
                probar4Ll.setVisibility(View.GONE);
                dellPeopelLl.setVisibility(View.VISIBLE);
                dellTelLl.setVisibility(View.VISIBLE);
                resetBtn.setVisibility(View.GONE);
                editBtn.setVisibility(View.GONE);
                bottomRl.setVisibility(View.GONE);
                dealingResetBtn.setVisibility(View.GONE);
                dealingBottom.setVisibility(View.GONE);
                delBottom.setVisibility(View.VISIBLE);
                break;
            case 0:
            case 3:
            case 6:
                probar1Ll.setVisibility(View.GONE);
                probar2Ll.setVisibility(View.GONE);
                probar3Ll.setVisibility(View.GONE);
                probar4Ll.setVisibility(View.VISIBLE);
                resetBtn.setVisibility(View.VISIBLE);
                editBtn.setVisibility(View.GONE);
                dellPeopelLl.setVisibility(View.GONE);
                dellTelLl.setVisibility(View.GONE);
                bottomRl.setVisibility(View.GONE);
                dealingBottom.setVisibility(View.GONE);
                delBottom.setVisibility(View.VISIBLE);
                break;

            default:
                probar1Ll.setVisibility(View.GONE);
                probar2Ll.setVisibility(View.GONE);
                probar3Ll.setVisibility(View.VISIBLE);
                probar4Ll.setVisibility(View.GONE);
                dellPeopelLl.setVisibility(View.GONE);
                dellTelLl.setVisibility(View.GONE);
                resetBtn.setVisibility(View.GONE);
                editBtn.setVisibility(View.GONE);
                dealingResetBtn.setVisibility(View.GONE);
                bottomRl.setVisibility(View.GONE);
                dealingBottom.setVisibility(View.GONE);
                break;
        }
        // The text fields are filled the same way for every status, after the visibility is
        // chosen.
        typeTv.setText(dataBean.getRepairsTypeStr());
        contentTv.setText(dataBean.getContent());
        timeTv.setText(dataBean.getAppointmentTimeStr());
        orderNoTv.setText(dataBean.getRepairsNo());
        baoxiuTimeTv.setText(dataBean.getRepairsTimeStr());
        dellPeopleTv.setText(dataBean.getUserRealName());
        dellTelTv.setText(dataBean.getUserPhone());
        posTv.setText(dataBean.getAllName());

        imgUrls.addAll(Utils.splitToList(dataBean.getImgUrl()));
        // An empty image list hides the grid. Otherwise the adapter is told that imgUrls changed.
        if (imgUrls.size() == 0) {
            gv.setVisibility(View.GONE);
        } else {
            gv.setVisibility(View.VISIBLE);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Sends the saved xtoken as a header and the id as the body. On success the reply is parsed as
     * BaseModel<RepairModel.DataListBean>. If parsing fails, the error is only printed and data
     * stays null, so the screen is left unchanged. A reply marked unsuccessful shows its message
     * in a toast. A network failure only hides the loading dialog.
     */
    private void postData() {
        TreeMap<String, String> header = new TreeMap<String, String>();
        header.put("xtoken", SPUtils.getString(context, "xtoken"));
        TreeMap<String, String> body = new TreeMap<String, String>();
        body.put("id", id);
        NetApi.getInstance().request(context, RequestUrl.API_REPAIRSFROMAPP_QUERY_DETAIL, Request.Method.POST, header, body,
                new BaseNetApi.OnNetCallback<String>() {
                    @Override
                    public void onSuccess(String url, String response) {
                        hideLoadingDialog();
                        // An anonymous TypeToken subclass keeps the full generic type, which Gson
                        // needs because BaseModel's type argument is erased at runtime.
                        Type type = new TypeToken<BaseModel<RepairModel.DataListBean>>() {
                        }.getType();
                        BaseModel<RepairModel.DataListBean> data = null;
                        try {
                            data = GsonUtils.parseJSON(response, type);
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                        }
                        if (data != null) {
                            if (data.isSuccess()) {
                                // A successful reply with no data leaves dataBean and the views as
                                // they were.
                                if (data.getData() != null) {
                                    dataBean = data.getData();
                                    setData();
                                }
                            } else {
                                Toast.makeText(context, data.getMessage(), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }

                    @Override
                    public void onFail(String url, NetError error) {
                        hideLoadingDialog();
                    }
                });
    }

    /**
     * Marks the request as cancelled by sending the id under "ids", and parses the reply as
     * BaseModel<Integer>. On success the detail is reloaded to show the new status and the lists
     * are told with a RefreshDataEvent. Failure handling matches postData.
     */
    private void postupdateByCancelData() {
        TreeMap<String, String> header = new TreeMap<String, String>();
        header.put("xtoken", SPUtils.getString(context, "xtoken"));
        TreeMap<String, String> body = new TreeMap<String, String>();
        body.put("ids", id);
        NetApi.getInstance().request(context, RequestUrl.API_REPAIRS_UPDATESTATUSINVALID, Request.Method.POST, header, body,
                new BaseNetApi.OnNetCallback<String>() {
                    @Override
                    public void onSuccess(String url, String response) {
                        hideLoadingDialog();
                        Type type = new TypeToken<BaseModel<Integer>>() {
                        }.getType();
                        BaseModel<Integer> data = null;
                        try {
                            data = GsonUtils.parseJSON(response, type);
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                        }
                        if (data != null) {
                            if (data.isSuccess()) {
                                // Must run before postData. Otherwise setData would append the
                                // same image URLs a second time.
                                imgUrls.clear();
                                postData();
                                EventBus.getDefault().post(new RefreshDataEvent());
                            } else {
                                Toast.makeText(context, data.getMessage(), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }

                    @Override
                    public void onFail(String url, NetError error) {
                        hideLoadingDialog();
                    }
                });
    }

    /**
     * Same request as postupdateByCancelData but against the delete endpoint. It sends its ids
     * argument, which onViewClicked passes as the current id.
     */
    private void postDellData(String ids) {
        TreeMap<String, String> header = new TreeMap<String, String>();
        header.put("xtoken", SPUtils.getString(context, "xtoken"));
        TreeMap<String, String> body = new TreeMap<String, String>();
        body.put("ids", ids);
        NetApi.getInstance().request(context, RequestUrl.API_REPAIRS_DELETE, Request.Method.POST, header, body,
                new BaseNetApi.OnNetCallback<String>() {
                    @Override
                    public void onSuccess(String url, String response) {
                        hideLoadingDialog();
                        Type type = new TypeToken<BaseModel<Integer>>() {
                        }.getType();
                        BaseModel<Integer> data = null;
                        try {
                            data = GsonUtils.parseJSON(response, type);
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                        }
                        if (data != null) {
                            if (data.isSuccess()) {
                                // The record is gone, so the lists reload and the screen closes.
                                EventBus.getDefault().post(new RefreshDataEvent());
                                finish();
                            } else {
                                Toast.makeText(context, data.getMessage(), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }

                    @Override
                    public void onFail(String url, NetError error) {
                        // A network failure gives no message to the user and leaves the screen as
                        // it was.
                        hideLoadingDialog();
                    }
                });
    }
}
