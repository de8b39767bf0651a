/*
 * My info: shows the signed-in customer from the customer detail endpoint (avatar, name, phone,
 * address) and starts the screens that change them: the photo picker for the avatar, which is
 * uploaded to OSS, and EditAddressActivity for the address, both then saved with the customer
 * update endpoint; BindNewPhoneActivity for the phone; and SysSettingActivity. It closes on a
 * LoginOutEvent.
 */
package com.lanlerex.cathouse.modules.my.info;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.volley.Request;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.lanlerex.cathouse.R;
import com.lanlerex.cathouse.base.BaseActivity;
import com.lanlerex.cathouse.event.LoginOutEvent;
import com.lanlerex.cathouse.model.BaseModel;
import com.lanlerex.cathouse.model.PersonalDataModel;
import com.lanlerex.cathouse.modules.my.setting.SysSettingActivity;
import com.lanlerex.cathouse.utils.GsonUtils;
import com.lanlerex.cathouse.utils.RequestUrl;
import com.lanlerex.cathouse.utils.SPUtils;
import com.lanlerex.cathouse.utils.UploadHelper;
import com.lanlerex.cathouse.widget.takephoto.SelectPhotoActivity;
import com.lanlerex.cathouse.widget.takephoto.SelectPhotoEntity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.TreeMap;

import net.NetApi;
import net.NetError;
import net.evnovia.BaseNetApi;

/**
 * @Description: 我的信息
 */

public class MyInfoActivity extends BaseActivity {

    /**
     * Shows the avatar from imgUrl, cropped to a circle by setDatas.
     */
    @BindView(R.id.head_iv)
    ImageView headIv;
    @BindView(R.id.name_tv)
    TextView nameTv;
    @BindView(R.id.phone_tv)
    TextView phoneTv;
    @BindView(R.id.address_tv)
    TextView addressTv;

    private Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_info);
        context = this;
        showTopLeftButton("我的信息");
        // Registers before the first fetch so that a LoginOutEvent closes the screen at any point;
        // onDestroy unregisters.
        EventBus.getDefault().register(this);

        // Fetches once on create, and again after each successful updateInfo, so the fields always
        // show the server's last answer.
        getPersonInfoData();
    }

    /**
     * Request codes 1 (avatar), 2 (address) and 3 (phone) must match the cases in
     * onActivityResult. Settings is started without a result.
     */
    @OnClick({R.id.head_rl, R.id.phone_rl, R.id.address_rl, R.id.setting_rl})
    public void onViewClicked(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.head_rl:
                //更换头像
                intent = new Intent(context, SelectPhotoActivity.class);
                intent.putExtra("type", 2);
                // Asks the picker for at most one photo; onActivityResult reads only the first
                // entry of the list it returns.
                intent.putExtra("max_pic", "1");
                startActivityForResult(intent, 1);
                break;
            case R.id.phone_rl:
                //更改手机号码
                intent = new Intent(context, BindNewPhoneActivity.class);
                // Passes the phone currently on screen. Whatever phone comes back is shown as is,
                // without a reload.
                intent.putExtra("phone", phoneTv.getText().toString());
                startActivityForResult(intent, 3);
                break;
            case R.id.address_rl:
                //修改地址
                intent = new Intent(context, EditAddressActivity.class);
                // Passes the displayed address for editing; the result is saved through updateInfo
                // under the key address.
                intent.putExtra("address", addressTv.getText().toString());
                startActivityForResult(intent, 2);
                break;
            case R.id.setting_rl:
                //设置
                intent = new Intent(context, SysSettingActivity.class);
                intent.putExtra("phone", phoneTv.getText().toString());
                startActivity(intent);
                break;
        }
    }

    private void getPersonInfoData() {
        // The xtoken kept by SPUtils goes in the header map, and the body is null because the
        // detail request needs no fields.
        TreeMap<String, String> headMap = new TreeMap<>();
        headMap.put("xtoken", SPUtils.getString(context, "xtoken"));
        NetApi.getInstance().request(context, RequestUrl.API_CUSTOMER_DETAIL, Request.Method.POST, headMap, null, new BaseNetApi.OnNetCallback<String>() {
            @Override
            public void onSuccess(String url, String result) {
                // No loading dialog is shown for this request, so none is hidden. When this runs
                // after an update, updateInfo has already hidden its own dialog.
                BaseModel<PersonalDataModel> baseModel = null;
                try {
                    baseModel = GsonUtils.parseJSON(result, new TypeToken<BaseModel<PersonalDataModel>>() {
                    }.getType());
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
                // An unparsable body leaves baseModel null, and the screen keeps whatever it
                // showed before.
                if (baseModel != null) {
                    if (baseModel.isSuccess()) {
                        setDatas(baseModel.getData());
                    } else {
                        showToast(baseModel.getMessage());
                    }
                }
            }

            // Failures are ignored: no toast, and the fields keep their previous text.
            @Override
            public void onFail(String url, NetError error) {
            }
        });
    }

    private void setDatas(PersonalDataModel info) {
        nameTv.setText(info.getName());
        phoneTv.setText(info.getPhone());
        addressTv.setText(info.getAddress());
        // Glide loads imgUrl into headIv with a CircleCrop transform, so a new URL from uploadHead
        // shows after the reload.
        Glide.with(context)
                .load(info.getImgUrl())
                .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                .into(headIv);
    }

    /**
     * Saves one field of the customer (address or imgUrl); on success the info is reloaded, so
     * what shows is what the server stored.
     */
    private void updateInfo(String key, String value) {
        showLoadingDialog();
        TreeMap<String, String> headMap = new TreeMap<>();
        headMap.put("xtoken", SPUtils.getString(context, "xtoken"));
        TreeMap<String, String> bodyMap = new TreeMap<>();
        // The body holds only the single key being changed, for example address or imgUrl; the
        // token stays in the header map as it does for the detail request.
        bodyMap.put(key, value);
        NetApi.getInstance().request(context, RequestUrl.API_CUSTOMER_DETAIL_UPDATE, Request.Method.POST, headMap, bodyMap, new BaseNetApi.OnNetCallback<String>() {
            @Override
            public void onSuccess(String url, String result) {
                // Hides the dialog before the reload, since getPersonInfoData shows no dialog of
                // its own.
                hideLoadingDialog();
                BaseModel<Boolean> baseModel = null;
                try {
                    baseModel = GsonUtils.parseJSON(result, new TypeToken<BaseModel<Boolean>>() {
                    }.getType());
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
                if (baseModel != null) {
                    if (baseModel.isSuccess()) {
                        // Reloads instead of setting the value locally, so the screen shows what
                        // the server stored.
                        getPersonInfoData();
                    } else {
                        showToast(baseModel.getMessage());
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
     * UploadHelper uploads synchronously, so it runs on its own thread; the URL it returns ("" on
     * failure) is saved on the main thread.
     */
    private void uploadHead(final String path) {
        // On a successful upload the dialog stays up through updateInfo, which hides it when the
        // save answers. An empty URL hides it here instead.
        showLoadingDialog();
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Runs on the worker thread. The result is handed to runOnUiThread because the
                // dialog, the toast and updateInfo all touch views.
                final String url = UploadHelper.uploadPortrait(path);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (TextUtils.isEmpty(url)) {
                            hideLoadingDialog();
                            showToast("头像上传失败");
                        } else {
                            updateInfo("imgUrl", url);
                        }
                    }
                });
            }
        }).start();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled screen or a missing result intent is ignored for all three request codes.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        switch (requestCode) {
            case 1:
                // Reads only the first selected photo, matching the max_pic of 1 sent to the
                // picker.
                ArrayList<SelectPhotoEntity> list = (ArrayList<SelectPhotoEntity>) data.getSerializableExtra("data");
                uploadHead(list.get(0).getPathAbsolute());
                break;
            case 2:
                // The edited address is sent to the server, and the screen then refreshes from the
                // detail request.
                updateInfo("address", data.getStringExtra("address"));
                break;
            case 3:
                // The new phone is only displayed. No request or reload is made for this request
                // code.
                phoneTv.setText(data.getStringExtra("phone"));
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginOutEvent(LoginOutEvent event) {
        // Closes this screen when a LoginOutEvent is posted; the event is delivered on the main
        // thread.
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters, so that a LoginOutEvent posted after destruction no longer reaches this
        // instance.
        EventBus.getDefault().unregister(this);
    }
}
