/*
 * Collects and confirms a new login password, then submits it together with the proof gathered by
 * ChangeLoginPwdActivity. The type extra picks the request. With password, it sends the old and
 * new passwords with the stored xtoken header. With code, it sends the phone, the SMS code and the
 * new password without a header. The activity is the network callback for both requests, so one
 * onSuccess handles either reply, and on success it returns RESULT_OK so the calling screen closes
 * too.
 */
package com.lanlerex.cathouse.modules.my.setting;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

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

import java.util.TreeMap;

import net.NetApi;
import net.NetError;
import net.evnovia.BaseNetApi;

public class SysSetLoginPwdActivity extends BaseActivity implements BaseNetApi.OnNetCallback<String> {

    @BindView(R.id.password_et)
    EditText passwordEt;
    @BindView(R.id.yincang_iv)
    ImageView yincangIv;
    @BindView(R.id.xianshi_iv)
    ImageView xianshiIv;
    @BindView(R.id.password_confirm_et)
    EditText passwordConfirmEt;
    @BindView(R.id.login_btn)
    Button loginBtn;
    /**
     * All three values are read once from the intent in onCreate and never changed afterwards.
     */
    String phone;
    String type;//验证方式 密码方式改密码：password ；验证码方式改密码：code
    String data;//原密码或验证码
    private Context context;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sys_set_login_pwd);
        showTopLeftButton("设置登录密码");
        context = this;

        type = getIntent().getStringExtra("type");
        data = getIntent().getStringExtra("data");
        phone = getIntent().getStringExtra("phone");

    }


    @OnClick({R.id.login_btn, R.id.xianshi_iv, R.id.yincang_iv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.login_btn:
                // The loading dialog is shown only after validation passes, and onSuccess or
                // onFail hides it.
                if (validateSubmit()) {
                    showLoadingDialog();
                    String password = passwordEt.getText().toString().trim();
                    // Requires the type extra to be present. It is compared against the two
                    // strings ChangeLoginPwdActivity sends.
                    if (type.equals("password")) {
                        TreeMap<String, String> bodyMap = new TreeMap<>();
                        bodyMap.put("oldPassword", data);
                        bodyMap.put("newPassword", password);
                        TreeMap<String, String> headMap = new TreeMap<>();
                        // The password path needs the signed-in session token, read from stored
                        // preferences under xtoken; the old password in the body serves as proof.
                        headMap.put("xtoken", SPUtils.getString(context, "xtoken"));
                        NetApi.getInstance().request(context, RequestUrl.API_CHANGE_PWD, Request.Method.POST, headMap, bodyMap, this);
                    } else if (type.equals("code")) {
                        TreeMap<String, String> bodyMap = new TreeMap<>();
                        bodyMap.put("phone", phone);
                        bodyMap.put("vertifyCode", data);
                        bodyMap.put("password", password);
                        // Uses the same comeFrom value as the SMS send in ChangeLoginPwdActivity
                        // and sends no header, so it relies on the phone and code alone.
                        bodyMap.put("comeFrom", "pms-cust-forgetpwd");
                        NetApi.getInstance().requestNoHeader(context, RequestUrl.API_PHONE_CHANGE_PWD, Request.Method.POST, bodyMap, this);
                    }
                }
                break;
            case R.id.xianshi_iv:
                // Here xianshiIv masks the text and yincangIv reveals it, the same pairing as in
                // ChangeLoginPwdActivity. Only passwordEt is affected; the confirm field keeps its
                // own input type.
                passwordEt.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                yincangIv.setVisibility(View.VISIBLE);
                xianshiIv.setVisibility(View.GONE);
                break;
            case R.id.yincang_iv:
                passwordEt.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                yincangIv.setVisibility(View.GONE);
                xianshiIv.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Checks in order that the new password is non-empty, the confirmation is non-empty, and the
     * two are equal. Both are trimmed first, so "abc " and "abc" match and pass, while an empty
     * first field fails the first check. The mismatch case shows a toast without moving focus.
     */
    private boolean validateSubmit() {
        String password = passwordEt.getText().toString().trim();
        String passwordConfirm = passwordConfirmEt.getText().toString().trim();
        if (TextUtils.isEmpty(password)) {
            showToast("请输入密码");
            passwordEt.requestFocus();
            return false;
        }
        if (TextUtils.isEmpty(passwordConfirm)) {
            showToast("请再次输入密码");
            passwordConfirmEt.requestFocus();
            return false;
        }
        if (!password.equals(passwordConfirm)) {
            showToast("两次密码不一致");
            return false;
        }
        return true;
    }

    @Override
    public void onSuccess(String tag, String response) {
        hideLoadingDialog();
        BaseModel<Boolean> baseModel = null;
        try {
            baseModel = GsonUtils.parseJSON(response,
                    new TypeToken<BaseModel<Boolean>>() {
                    }.getType());
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        // A null model, from a parse failure, gives the user no feedback; the dialog has already
        // been hidden.
        if (baseModel != null) {
            if (baseModel.isSuccess()) {
                showToast("修改密码成功");
                // RESULT_OK is set before finish so that ChangeLoginPwdActivity's onActivityResult
                // sees it for request code 1 and closes as well.
                setResult(Activity.RESULT_OK);
                finish();
            } else {
                showToast(baseModel.getMessage());
            }
        }
    }

    @Override
    public void onFail(String tag, NetError error) {
        // A failure only hides the dialog; the entered passwords stay in place so the user can
        // retry.
        hideLoadingDialog();
    }
}
