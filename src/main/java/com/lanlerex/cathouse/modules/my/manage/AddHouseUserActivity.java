/*
 * Invites a new resident to one house. The caller passes the house id in the extra "id" and a
 * display text in the extra "data". On startup the screen fetches the relation types from the
 * server into a list whose rows can be checked. Tapping the top-right save text runs
 * validateSubmit and then submitDatas. submitDatas posts the typed name, the phone and the value
 * of the checked relation, and on success returns RESULT_OK and closes, which lets the caller
 * reload.
 */
package com.lanlerex.cathouse.modules.my.manage;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.android.volley.Request;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.lanlerex.cathouse.R;
import com.lanlerex.cathouse.adapter.AddHouseUserAdapter;
import com.lanlerex.cathouse.base.BaseActivity;
import com.lanlerex.cathouse.model.BaseModel;
import com.lanlerex.cathouse.model.RelationModel;
import com.lanlerex.cathouse.utils.GsonUtils;
import com.lanlerex.cathouse.utils.RequestUrl;
import com.lanlerex.cathouse.utils.SPUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import net.NetApi;
import net.NetError;
import net.evnovia.BaseNetApi;

/**
 * 添加住户
 */
public class AddHouseUserActivity extends BaseActivity {
    /**
     * Set to this activity in onCreate and passed as the Context to NetApi and SPUtils.
     */
    private Context context;

    @BindView(R.id.name_et) EditText nameEt;
    @BindView(R.id.phone_et) EditText phoneEt;
    @BindView(R.id.address_tv) TextView addressTv;
    @BindView(R.id.lv) ListView lv;

    /**
     * Read from the extra "id" and sent unchanged as housePropertyId in submitDatas.
     */
    private String housePropertyId;
    /**
     * Display text from the extra "data", shown only in addressTv.
     */
    private String address;
    AddHouseUserAdapter adapter;
    /**
     * The same instance is handed to the adapter through setDataCache, so adding to it and then
     * calling notifyDataSetChanged is enough to show new rows.
     */
    ArrayList<RelationModel> list = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ADJUST_NOTHING keeps the window from resizing or panning when the keyboard opens.
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        setContentView(R.layout.activity_add_house_user);
        context = this;
        showTopLeftButton("添加住户");
        showTopRightText("保存", R.color.green);
        housePropertyId = getIntent().getStringExtra("id");
        address = getIntent().getStringExtra("data");
        addressTv.setText(address);

        // The adapter must be attached before postDatas runs, because the network callback only
        // appends to list and notifies the adapter.
        adapter = new AddHouseUserAdapter(this);
        adapter.setDataCache(list);
        lv.setAdapter(adapter);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped position is passed to the adapter. The check state it sets is read
                // back through isCheck in validateSubmit and submitDatas.
                adapter.setCheck(position);
            }
        });
        postDatas();
    }

    private void postDatas() {
        showLoadingDialog();
        // Sent without the token header and with no parameters. The callback handles both the
        // parsed result and the failure case.
        NetApi.getInstance().requestNoHeader(context, RequestUrl.API_CUSTOMERRELATION,
                Request.Method.POST, null, new BaseNetApi.OnNetCallback<String>() {
                    @Override
                    public void onSuccess(String tag, String body) {
                        hideLoadingDialog();
                        BaseModel<ArrayList<RelationModel>> base = null;
                        try {
                            // If the body is not valid JSON, the exception is only printed and
                            // base stays null, so nothing is added and no message is shown.
                            base = GsonUtils.parseJSON(body, new TypeToken<BaseModel<ArrayList<RelationModel>>>() {
                            }.getType());
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                        }
                        if (base != null) {
                            if (base.isSuccess()) {
                                ArrayList<RelationModel> models = base.getData();
                                // Appends without clearing. This is safe only because postDatas is
                                // called once, from onCreate, while list is still empty.
                                list.addAll(models);
                                adapter.notifyDataSetChanged();
                            } else {
                                showToast(base.getMessage());
                            }
                        }

                    }

                    @Override
                    public void onFail(String tag, NetError err) {
                        hideLoadingDialog();
                    }
                });
    }

    private void submitDatas() {
        showLoadingDialog();
        // The fields are read and trimmed again here.
        String name = nameEt.getText().toString().trim();
        String phone = phoneEt.getText().toString().trim();
        String relationType = "";
        List<RelationModel> models = adapter.getDataCache();
        // Keeps the value of the last checked row. For example, if rows 0 and 2 are checked, row
        // 2's value is sent. If no row is checked it stays "", which validateSubmit prevents.
        for (int i = 0; i < models.size(); i++) {
            if (models.get(i).isCheck()) {
                relationType = models.get(i).getValue();
            }
        }

        // TreeMap orders the parameters by key: housePropertyId, invitedName, invitedPhone,
        // relationType.
        TreeMap<String, String> param = new TreeMap<>();
        param.put("invitedName", name);
        param.put("invitedPhone", phone);
        param.put("relationType", relationType);
        param.put("housePropertyId", housePropertyId);


        TreeMap<String, String> header = new TreeMap<>();
        // The login token stored under "xtoken" is sent as a header on this request.
        header.put("xtoken", SPUtils.getString(context, "xtoken"));

        NetApi.getInstance().request(context, RequestUrl.API_CUSTOMERINVITADD,
                Request.Method.POST, header, param, new BaseNetApi.OnNetCallback<String>() {
                    @Override
                    public void onSuccess(String tag, String body) {
                        hideLoadingDialog();
                        BaseModel<String> base = null;
                        try {
                            base = GsonUtils.parseJSON(body, new TypeToken<BaseModel<String>>() {
                            }.getType());
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                        }
                        if (base != null) {
                            if (base.isSuccess()) {
                                showToast("添加成功");
                                // HouseDetailActivity waits for RESULT_OK on request code 1 and
                                // then refreshes its resident list.
                                setResult(RESULT_OK);
                                finish();
                            } else {
                                showToast(base.getMessage());
                            }
                        }

                    }

                    @Override
                    public void onFail(String tag, NetError err) {
                        // On failure only the dialog is hidden. The inputs remain, so the user can
                        // tap save again.
                        hideLoadingDialog();
                    }
                });
    }

    @Override
    protected void onClickTopRightText(View view) {
        // Nothing is sent unless every check passes, so submitDatas always sees a non-empty name,
        // a non-empty phone and at least one checked row.
        if (!validateSubmit()) {
            return;
        }
        submitDatas();
    }

    /**
     * Checks run in order: name, then phone, then relation. The first failure shows a toast,
     * focuses its field where there is one, and returns false. For example, a name of "  " trims
     * to empty and fails first.
     */
    private boolean validateSubmit() {
        String name = nameEt.getText().toString().trim();
        String phone = phoneEt.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            showToast("请输入住户姓名");
            nameEt.requestFocus();
            return false;
        }
        if (TextUtils.isEmpty(phone)) {
            showToast("请输入住户手机");
            phoneEt.requestFocus();
            return false;
        }
        List<RelationModel> models = adapter.getDataCache();
        boolean isCheck = false;
        // Any checked row is enough, and the loop does not stop early.
        for (int i = 0; i < models.size(); i++) {
            if (models.get(i).isCheck()) {
                isCheck = true;
            }
        }
        if (!isCheck) {
            showToast("请选择身份类型");
            return false;
        }

        return true;
    }
}
