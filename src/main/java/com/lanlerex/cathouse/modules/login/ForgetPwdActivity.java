/*
 * Handles the first step of a password reset. The user enters a phone number, requests an SMS
 * code, types the code, and moves on to SetLoginPwdActivity with the phone and code as extras. The
 * code button sends a request only when the phone field is non-empty and the CountDownButton is
 * idle, and it starts the countdown only after the server reports success. The screen stays open
 * beneath the next one and closes itself when a ForgetPasswordEvent is posted on the EventBus.
 */
package com.lanlerex.cathouse.modules.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.volley.Request;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.lanlerex.cathouse.R;
import com.lanlerex.cathouse.base.BaseActivity;
import com.lanlerex.cathouse.event.ForgetPasswordEvent;
import com.lanlerex.cathouse.model.BaseModel;
import com.lanlerex.cathouse.utils.GsonUtils;
import com.lanlerex.cathouse.utils.RequestUrl;
import com.lanlerex.cathouse.widget.CountDownButton;

import java.util.TreeMap;

import net.NetApi;
import net.NetError;
import net.evnovia.BaseNetApi;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ForgetPwdActivity extends BaseActivity {
    @BindView(R.id.phone_et)
    EditText phoneEt;
    @BindView(R.id.code_et)
    EditText codeEt;
    @BindView(R.id.next_btn)
    Button nextBtn;
    @BindView(R.id.code_btn)
    CountDownButton codeBtn;
    private Context context;

    /**
     * Receives events only between the registration in onCreate and the unregistration in
     * onDestroy, and calls finish on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onForgetPasswordEvent(ForgetPasswordEvent event) {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_pwd);
        context = this;
        showTopLeftButton("忘记密码");
        EventBus.getDefault().register(this);
    }

    @OnClick({R.id.code_btn, R.id.next_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.code_btn:
                // An empty or whitespace-only phone shows a toast, moves focus to the phone field
                // and sends nothing.
                if (!validateCodeSend()) {
                    return;
                }
                // isFinish is false while a countdown is running, so taps during it are ignored.
                if (codeBtn.isFinish()) {
                    showLoadingDialog();
                    String phone = phoneEt.getText().toString().trim();
                    TreeMap<String, String> map = new TreeMap<>();
                    map.put("phone", phone);
                    // The fixed comeFrom value goes with every code request sent from this screen.
                    map.put("comeFrom", "pms-cust-forgetpwd");
                    // Sent through requestNoHeader, so no header map goes with this request.
                    NetApi.getInstance().requestNoHeader(context, RequestUrl.API_VERTIFYCODE_SEND, Request.Method.POST, map, new BaseNetApi.OnNetCallback<String>() {
                        @Override
                        public void onSuccess(String requestTag, String result) {
                            hideLoadingDialog();
                            BaseModel<Boolean> booleanBaseModel = null;
                            try {
                                booleanBaseModel = GsonUtils.parseJSON(result, new TypeToken<BaseModel<Boolean>>() {
                                }.getType());
                            } catch (JsonSyntaxException e) {
                                e.printStackTrace();
                            }
                            if (booleanBaseModel != null) {
                                if (booleanBaseModel.isSuccess()) {
                                    // The countdown starts only here. A failed or unparsable
                                    // response leaves the button ready to be tapped again.
                                    codeBtn.start();
                                } else {
                                    showToast(booleanBaseModel.getMessage());
                                }
                            }
                        }

                        @Override
                        public void onFail(String requestTag, NetError error) {
                            hideLoadingDialog();
                        }
                    });
                }
                break;
            // The phone and code are passed on trimmed and as typed, with from set to
            // from_forget_pwd.
            case R.id.next_btn:
                if (!validateSubmit()) {
                    return;
                }
                String phone = phoneEt.getText().toString().trim();
                String code = codeEt.getText().toString().trim();
                Intent intent = new Intent(context, SetLoginPwdActivity.class);
                intent.putExtra("from", "from_forget_pwd");
                intent.putExtra("phone", phone);
                intent.putExtra("code", code);
                startActivity(intent);
                break;
        }
    }

    /**
     * Checks the phone first and then the code. The first empty field gets a toast and focus, and
     * true means both are non-empty after trimming.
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

    /**
     * Applies the same phone rule as validateSubmit but ignores the code, since no code exists yet.
     */
    private boolean validateCodeSend() {
        String phone = phoneEt.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            showToast("请填写手机号码");
            phoneEt.requestFocus();
            return false;
        }
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels a countdown still running when the activity is destroyed.
        if (!codeBtn.isFinish()) {
            codeBtn.cancel();
        }
        EventBus.getDefault().unregister(this);
    }
}
