/*
 * First step of changing the account phone number. It shows the current number passed in the
 * "phone" extra, requests an SMS code for that number and collects the typed code. It then hands
 * the number and code to ChangeNewPhoneActivity with request code 1. When that screen returns
 * RESULT_OK, the new number it reports is passed back to this screen's own caller and this screen
 * closes. The countdown on the code button decides whether another code request may be sent, and
 * it is cancelled on destroy.
 */
package com.lanlerex.cathouse.modules.my.info;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.volley.Request;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.lanlerex.cathouse.R;
import com.lanlerex.cathouse.base.BaseActivity;
import com.lanlerex.cathouse.model.BaseModel;
import com.lanlerex.cathouse.utils.GsonUtils;
import com.lanlerex.cathouse.utils.RequestUrl;
import com.lanlerex.cathouse.widget.CountDownButton;

import java.lang.reflect.Type;
import java.util.TreeMap;

import net.NetApi;
import net.NetError;
import net.evnovia.BaseNetApi;

/**
 * @Description: 更改手机号码
 */

public class BindNewPhoneActivity extends BaseActivity {

    @BindView(R.id.phone_tv)
    TextView phoneTv;
    @BindView(R.id.code_btn)
    CountDownButton codeBtn;
    @BindView(R.id.code_et)
    EditText codeEt;
    @BindView(R.id.ok_btn)
    Button okBtn;

    /**
     * Current number from the launching intent. It is both the target of the code request and the
     * value forwarded to the next step; it is null if the extra is absent.
     */
    private String phone;
    /**
     * Set to this activity in onCreate and passed to the network layer by sendCode.
     */
    private Context context;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bing_new_phone);
        context = this;
        showTopLeftButton();

        phone = getIntent().getStringExtra("phone");
        phoneTv.setText(phone);
    }

    /**
     * Both buttons share this handler and are told apart by view id.
     */
    @OnClick({R.id.code_btn, R.id.ok_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.code_btn:         //获取验证码
                // While the countdown runs, isFinish is false, so taps during it send no new
                // request.
                if (codeBtn.isFinish()) {
                    sendCode();
                }
                break;
            case R.id.ok_btn:       //下一步
                if (!validateSubmit()) {
                    return;
                }

                // The code is not checked on this screen; ChangeNewPhoneActivity sends it later as
                // oldVertifyCode.
                String code = codeEt.getText().toString().trim();
                Intent intent = new Intent(this, ChangeNewPhoneActivity.class);
                intent.putExtra("phone", phone);
                intent.putExtra("code", code);
                // Request code 1 is the value onActivityResult matches.
                startActivityForResult(intent, 1);
                break;
        }
    }

    /**
     * Posts the current number and a fixed source tag, with no headers. A successful response
     * starts the countdown; a rejected one shows the server message.
     */
    private void sendCode() {
        showLoadingDialog();
        TreeMap<String, String> bodyMap = new TreeMap<>();
        bodyMap.put("phone", phone);
        bodyMap.put("comeFrom", "pms-customer-chgphone");
        NetApi.getInstance().requestNoHeader(context, RequestUrl.API_VERTIFYCODE_SEND, Request.Method.POST, bodyMap, new BaseNetApi.OnNetCallback<String>() {
            @Override
            public void onSuccess(String url, String data) {
                hideLoadingDialog();
                // Stays null when the body does not parse as BaseModel<Boolean>; then only the
                // dialog is hidden, with no toast and no countdown.
                BaseModel<Boolean> model = null;
                try {
                    Type type = new TypeToken<BaseModel<Boolean>>() {
                    }.getType();
                    model = GsonUtils.parseJSON(data, type);
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
                if (model != null) {
                    if (model.isSuccess()) {
                        // The countdown starts only after the server accepts, so a rejected send
                        // leaves the button ready for another try.
                        codeBtn.start();
                    } else {
                        showToast(model.getMessage());
                    }
                }
            }

            @Override
            public void onFail(String url, NetError error) {
                // A network failure only dismisses the dialog; the button stays usable.
                hideLoadingDialog();
            }
        });
    }

    /**
     * The code is trimmed first, so input of only spaces counts as empty and blocks the next step.
     */
    private boolean validateSubmit() {
        if (TextUtils.isEmpty(codeEt.getText().toString().trim())) {
            showToast("请填写验证码");
            codeEt.requestFocus();
            return false;
        }
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other outcome, such as backing out of the next screen, leaves this screen open.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            // Relays the new number reported by ChangeNewPhoneActivity, not the old one held in
            // the field.
            String phone = data.getExtras().getString("phone");
            Intent intent = new Intent();
            intent.putExtra("phone", phone);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops a running countdown so its ticks do not continue after the activity is gone.
        if(!codeBtn.isFinish()){
            codeBtn.cancel();
        }
    }
}
