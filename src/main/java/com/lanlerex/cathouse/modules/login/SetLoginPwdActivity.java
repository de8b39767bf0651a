/*
 * Sets the login password after an SMS code: the last step of a registration (from
 * "from_regist") or of a forgotten password (from "from_forget_pwd"). The new password is typed
 * twice and sent with the phone and code; on success the screen posts RegistEvent or
 * ForgetPasswordEvent, so the screen of the first step closes too, and finishes.
 */
package com.lanlerex.cathouse.modules.login;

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
import com.lanlerex.cathouse.event.ForgetPasswordEvent;
import com.lanlerex.cathouse.event.RegistEvent;
import com.lanlerex.cathouse.model.BaseModel;
import com.lanlerex.cathouse.utils.GsonUtils;
import com.lanlerex.cathouse.utils.RequestUrl;

import java.util.TreeMap;

import net.NetApi;
import net.NetError;
import net.evnovia.BaseNetApi;

import org.greenrobot.eventbus.EventBus;

/**
 * The activity is the network callback for both password endpoints, so onSuccess and onFail handle
 * whichever request onViewClicked sent.
 */
public class SetLoginPwdActivity extends BaseActivity implements BaseNetApi.OnNetCallback<String> {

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
     * Only the exact string from_forget_pwd selects the reset path. Null or any other value is
     * treated as registration, both for the request and for the event posted on success.
     */
    String from;//from_regist 注册；from_forget_pwd 忘记密码
    String phone;
    String code;
    private Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_login_pwd);
        showTopLeftButton("设置登录密码");
        context = this;

        // The extras are read once. A missing phone or code leaves the field null, and that null
        // is still put into the request body map.
        from = getIntent().getStringExtra("from");
        phone = getIntent().getStringExtra("phone");
        code = getIntent().getStringExtra("code");
    }

    @OnClick({R.id.login_btn, R.id.xianshi_iv, R.id.yincang_iv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.login_btn:
                // Nothing is sent and no dialog shows unless both password fields pass
                // validateSubmit.
                if (validateSubmit()) {
                    showLoadingDialog();
                    TreeMap<String, String> bodyMap = new TreeMap<>();
                    bodyMap.put("phone", phone);
                    bodyMap.put("vertifyCode", code);
                    // Sends the trimmed password, which is the same value validateSubmit compared.
                    bodyMap.put("password", passwordEt.getText().toString().trim());
                    // Example: with from set to from_forget_pwd, comeFrom pms-cust-forgetpwd goes
                    // to API_PHONE_CHANGE_PWD. With from_regist or null, pms-cust-register goes to
                    // API_REGIST.
                    if ("from_forget_pwd".equals(from)) {
                        bodyMap.put("comeFrom", "pms-cust-forgetpwd");
                        NetApi.getInstance().requestNoHeader(context, RequestUrl.API_PHONE_CHANGE_PWD, Request.Method.POST, bodyMap, this);
                    } else {
                        bodyMap.put("comeFrom", "pms-cust-register");
                        NetApi.getInstance().requestNoHeader(context, RequestUrl.API_REGIST, Request.Method.POST, bodyMap, this);
                    }
                }
                break;
            case R.id.xianshi_iv:
                // Masks the password and swaps the icons so that yincangIv, which reveals it, is
                // the one shown. Only passwordEt changes; the confirm field keeps its own input
                // type.
                passwordEt.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                yincangIv.setVisibility(View.VISIBLE);
                xianshiIv.setVisibility(View.GONE);
                break;
            case R.id.yincang_iv:
                // Shows the typed password in plain text and shows xianshiIv, so the next tap
                // masks it again.
                passwordEt.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                yincangIv.setVisibility(View.GONE);
                xianshiIv.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * The same checks as SysSetLoginPwdActivity: both fields filled, then equal.
     */
    private boolean validateSubmit() {
        // Both values are trimmed, so "abc " and "abc" count as equal and a field holding only
        // spaces counts as empty.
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
        // A mismatch only shows a toast, and focus stays where it was.
        if (!password.equals(passwordConfirm)) {
            showToast("两次密码不一致");
            return false;
        }
        return true;
    }

    @Override
    public void onSuccess(String tag, String response) {
        // Hides the dialog before parsing, so it also goes away when the body cannot be parsed.
        hideLoadingDialog();
        BaseModel<Boolean> baseModel = null;
        try {
            baseModel = GsonUtils.parseJSON(response,
                    new TypeToken<BaseModel<Boolean>>() {
                    }.getType());
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        // An unparsable body leaves baseModel null: no toast and no event, and the screen stays
        // open for another try.
        if (baseModel != null) {
            if (baseModel.isSuccess()) {
                if ("from_forget_pwd".equals(from)) {
                    showToast("修改密码成功");
                    // Posts the event before finish, so the first-step screen, which subscribes on
                    // the main thread, closes together with this one.
                    EventBus.getDefault().post(new ForgetPasswordEvent());
                } else {
                    showToast("注册成功");
                    EventBus.getDefault().post(new RegistEvent());
                }
                finish();
            } else {
                showToast(baseModel.getMessage());
            }
        }
    }

    @Override
    public void onFail(String tag, NetError error) {
        // A network failure only hides the dialog. No message is shown and the typed passwords
        // stay.
        hideLoadingDialog();
    }
}
