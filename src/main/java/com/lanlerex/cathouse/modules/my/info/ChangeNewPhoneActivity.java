/*
 * Second step of the phone change. The user enters a new number, requests an SMS code for it and
 * types that code. Submit sends the new number and code together with the old number and old code
 * received from BindNewPhoneActivity, and it carries a token header read from saved preferences.
 * On success the screen returns the new number with RESULT_OK and finishes, which lets the first
 * step pass the number on to its own caller.
 */
package com.lanlerex.cathouse.modules.my.info;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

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
import com.lanlerex.cathouse.utils.SPUtils;
import com.lanlerex.cathouse.widget.CountDownButton;

import java.lang.reflect.Type;
import java.util.TreeMap;

import net.NetApi;
import net.NetError;
import net.evnovia.BaseNetApi;

/**
 * @Description: 更改手机号码
 */

public class ChangeNewPhoneActivity extends BaseActivity {

    @BindView(R.id.phone_et)
    EditText phoneEt;
    @BindView(R.id.code_et)
    EditText codeEt;
    @BindView(R.id.ok_btn)
    Button okBtn;
    @BindView(R.id.code_btn)
    CountDownButton codeBtn;

    private Context context;

    /**
     * Both come from the launching intent's "phone" and "code" extras and are sent unchanged at
     * submit as oldPhone and oldVertifyCode.
     */
    private String oldPhone;
    private String oldCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_new_phone);
        context = this;
        showTopLeftButton("更改手机号码");

        oldPhone = getIntent().getStringExtra("phone");
        oldCode = getIntent().getStringExtra("code");

    }

    @OnClick({R.id.code_btn, R.id.ok_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.code_btn:         //获取验证码
                // An empty number stops the request before the countdown check, with a toast and
                // focus on the number field.
                if (!validateCodeSend()) {
                    return;
                }
                // Taps during a running countdown do nothing.
                if (codeBtn.isFinish()) {
                    showLoadingDialog();
                    // Read at tap time; submit reads the field again, so a number edited after the
                    // code was sent is the one submitted.
                    final String phone = phoneEt.getText().toString().trim();
                    TreeMap<String, String> bodyMap = new TreeMap<>();
                    bodyMap.put("phone", phone);
                    bodyMap.put("comeFrom", "pms-customer-chgphone");

                    // Same endpoint and source tag as the first step, but aimed at the new number.
                    NetApi.getInstance().requestNoHeader(context, RequestUrl.API_VERTIFYCODE_SEND, Request.Method.POST, bodyMap, new BaseNetApi.OnNetCallback<String>() {
                        @Override
                        public void onSuccess(String url, String data) {
                            hideLoadingDialog();
                            BaseModel<Boolean> model = null;
                            try {
                                Type type = new TypeToken<BaseModel<Boolean>>() {
                                }.getType();
                                // Null when parsing fails; then only the dialog is hidden.
                                model = GsonUtils.parseJSON(data, type);
                            } catch (JsonSyntaxException e) {
                                e.printStackTrace();
                            }
                            if (model != null) {
                                if (model.isSuccess()) {
                                    // The countdown starts only on a confirmed send, so a rejected
                                    // send can be retried at once.
                                    codeBtn.start();
                                } else {
                                    showToast(model.getMessage());
                                }
                            }
                        }

                        @Override
                        public void onFail(String url, NetError error) {
                            hideLoadingDialog();
                        }
                    });
                }
                break;
            case R.id.ok_btn:       //确定
                if (!validateSubmit()) {
                    return;
                }
                submit();
                break;
        }
    }

    /**
     * Reads both fields fresh and builds a five-entry body of new and old number and code plus the
     * source tag. It posts this with the token header through request, unlike the header-less code
     * sends.
     */
    private void submit() {
        final String phone = phoneEt.getText().toString().trim();
        final String code = codeEt.getText().toString().trim();
        TreeMap<String, String> bodyMap = new TreeMap<>();
        bodyMap.put("phone", phone);
        bodyMap.put("vertifyCode", code);
        bodyMap.put("comeFrom", "pms-customer-chgphone");
        bodyMap.put("oldPhone", oldPhone);
        bodyMap.put("oldVertifyCode", oldCode);
        TreeMap<String, String> headerMap = new TreeMap<>();
        // The token is taken from the preference key "xtoken" at the moment of submit.
        headerMap.put("xtoken", SPUtils.getString(context, "xtoken"));

        NetApi.getInstance().request(context, RequestUrl.API_CHGPHONE, Request.Method.POST, headerMap, bodyMap, new BaseNetApi.OnNetCallback<String>() {
            @Override
            public void onSuccess(String url, String data) {
                hideLoadingDialog();
                BaseModel<String> model = null;
                try {
                    Type type = new TypeToken<BaseModel<String>>() {
                    }.getType();
                    model = GsonUtils.parseJSON(data, type);
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
                if (model != null) {
                    // Success returns the trimmed number captured at submit, which
                    // BindNewPhoneActivity relays as the final new number.
                    if (model.isSuccess()) {
                        Intent intent = new Intent();
                        intent.putExtra("phone", phone);
                        setResult(RESULT_OK, intent);
                        finish();
                    } else {
                        // On rejection the screen stays open with the server message, so the user
                        // can correct the input and submit again.
                        Toast.makeText(context, model.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFail(String url, NetError error) {
                // A network failure only hides the dialog; the input is kept for another try.
                hideLoadingDialog();
            }
        });
    }


    /**
     * Only emptiness after trimming is checked, not the number's format.
     */
    private boolean validateCodeSend() {
        if (TextUtils.isEmpty(phoneEt.getText().toString().trim())) {
            showToast("请填写手机号码");
            phoneEt.requestFocus();
            return false;
        }
        return true;
    }

    /**
     * Checks the number first, then the code, and focuses the first empty field, so with both
     * empty only the number prompt appears.
     */
    private boolean validateSubmit() {
        String phone = phoneEt.getText().toString().trim();
        String code = codeEt.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            showToast("请填写手机号码");
            phoneEt.requestFocus();
            return false;
        }

        if (TextUtils.isEmpty(code)) {
            showToast("请填写验证码");
            codeEt.requestFocus();
            return false;
        }
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (!codeBtn.isFinish()) {
            codeBtn.cancel();
        }
    }
}
