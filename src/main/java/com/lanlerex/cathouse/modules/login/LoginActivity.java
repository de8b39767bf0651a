/*
 * Runs the login screen. On creation, a stored LoginModel under "userobject" with a non-empty
 * xtoken sends the user straight to MainActivity and closes this screen. Otherwise the login
 * button posts the phone and password. On success it stores the LoginModel under "userobject" and
 * its token under "xtoken" in SPUtils, then opens MainActivity. The other buttons open the
 * forgot-password, registration or agreement screens, or switch password visibility by swapping
 * two icons.
 */
package com.lanlerex.cathouse.modules.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.volley.Request;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.lanlerex.cathouse.MainActivity;
import com.lanlerex.cathouse.R;
import com.lanlerex.cathouse.WebActivity;
import com.lanlerex.cathouse.base.BaseActivity;
import com.lanlerex.cathouse.model.BaseModel;
import com.lanlerex.cathouse.model.LoginModel;
import com.lanlerex.cathouse.utils.GsonUtils;
import com.lanlerex.cathouse.utils.RequestUrl;
import com.lanlerex.cathouse.utils.SPUtils;

import java.util.TreeMap;

import net.NetApi;
import net.NetError;
import net.evnovia.BaseNetApi;
import net.evnovia.LogUtil;

public class LoginActivity extends BaseActivity {
    @BindView(R.id.phone_et)
    EditText phoneEt;
    @BindView(R.id.password_et)
    EditText passwordEt;
    @BindView(R.id.yincang_iv)
    ImageView yincangIv;
    @BindView(R.id.xianshi_iv)
    ImageView xianshiIv;
    @BindView(R.id.forget_tv)
    TextView forgetTv;
    @BindView(R.id.login_btn)
    Button loginBtn;
    @BindView(R.id.regist_tv)
    TextView registTv;
    @BindView(R.id.close_btn)
    Button closeBtn;
    @BindView(R.id.xieyi_v)
    TextView xieyiTv;
    private Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        context = this;
        hideHeadView();
        // The object is read back as a LoginModel from the same key the login handler writes.
        LoginModel loginModel = SPUtils.getObject(context, "userobject", LoginModel.class);
        // Skipping the form needs both a saved object and a non-empty token; otherwise the login
        // form stays on screen.
        if (loginModel != null && !TextUtils.isEmpty(loginModel.getData().getXtoken())){
            LogUtil.d("Main", "stored login token found");
            startActivity(new Intent(context, MainActivity.class));
            // finish removes this screen from the back stack, so pressing back in MainActivity
            // does not return here.
            finish();
        }
        // Html.fromHtml renders the font tag, so only the agreement words appear in black within
        // the sentence.
        xieyiTv.setText(Html.fromHtml("登录即代表阅读并同意<font color='#000000'>服务协议</font>"));
    }


    @OnClick({R.id.close_btn, R.id.forget_tv, R.id.login_btn, R.id.regist_tv, R.id.yincang_iv, R.id.xianshi_iv,R.id.xieyi_v})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.close_btn:
                // Uses the same handler BaseActivity provides for its top-left button, because the
                // header view is hidden on this screen.
                onClickedTopLeftButtton(view);
                break;
            case R.id.xieyi_v:
                Intent intent = new Intent(context, WebActivity.class);
                intent.putExtra("from","login");
                startActivity(intent);
                break;
            case R.id.forget_tv:
                startActivity(new Intent(LoginActivity.this, ForgetPwdActivity.class));
                break;
            case R.id.login_btn:
                // The loading dialog appears before the request, and both callbacks hide it again.
                showLoadingDialog();
                // Both fields are sent trimmed, with no emptiness check on this screen.
                String phone = phoneEt.getText().toString().trim();
                String passWord = passwordEt.getText().toString().trim();
                TreeMap<String, String> map = new TreeMap<>();
                map.put("phone", phone);
                map.put("password", passWord);
                NetApi.getInstance().requestNoHeader(context, RequestUrl.API_LOGIN, Request.Method.POST, map, new BaseNetApi.OnNetCallback<String>() {
                    @Override
                    public void onSuccess(String requestTag, String result) {
                        hideLoadingDialog();
                        BaseModel<LoginModel> baseModel = null;
                        try {
                            baseModel = GsonUtils.parseJSON(result, new TypeToken<BaseModel<LoginModel>>() {
                            }.getType());
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                        }
                        if (baseModel != null) {
                            if (baseModel.isSuccess()) {
                                LoginModel data = baseModel.getData();
                                // The whole model is saved first and then the token on its own,
                                // both before MainActivity starts.
                                SPUtils.setObject(context, "userobject", data);
                                SPUtils.setString(context, "xtoken", data.getData().getXtoken());
                                startActivity(new Intent(context, MainActivity.class));
                                finish();
                            } else {
                                // When the server reports failure, its message is shown and the
                                // user stays on the form.
                                showToast(baseModel.getMessage());
                            }
                        }
                    }

                    @Override
                    public void onFail(String requestTag, NetError error) {
                        // On a network failure the dialog is hidden and the typed fields stay as
                        // they were.
                        hideLoadingDialog();
                    }
                });
                break;
            case R.id.regist_tv:
                startActivity(new Intent(LoginActivity.this, RegistActivity.class));
                break;
            case R.id.yincang_iv:
                // yincang_iv is visible while the password is masked. Tapping it shows the text
                // and swaps in xianshiIv.
                passwordEt.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                yincangIv.setVisibility(View.GONE);
                xianshiIv.setVisibility(View.VISIBLE);
                break;
            case R.id.xianshi_iv:
                // The text class flag combined with the password variation masks the input again,
                // and the icons swap back.
                passwordEt.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
                yincangIv.setVisibility(View.VISIBLE);
                xianshiIv.setVisibility(View.GONE);
                break;

        }
    }
}
