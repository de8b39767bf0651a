/*
 * Lets the user prove who they are before changing the login password, either by typing the
 * current password or by requesting and entering an SMS code for the phone number passed in by the
 * caller. Only one of the two input panels is visible at a time. That visibility decides what
 * validateSubmit checks and which type value is forwarded. On submit it opens
 * SysSetLoginPwdActivity with phone, type and data extras under request code 1, and it finishes
 * itself when that screen reports RESULT_OK. The code button's countdown state blocks re-sending,
 * and the countdown is cancelled on destroy.
 */
package com.lanlerex.cathouse.modules.my.setting;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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

import java.util.TreeMap;

import net.NetApi;
import net.NetError;
import net.evnovia.BaseNetApi;

public class ChangeLoginPwdActivity extends BaseActivity {

    @BindView(R.id.phone_tv)
    TextView phoneTv;
    /**
     * Read from the phone extra. It is shown in phoneTv, sent as the SMS target and forwarded to
     * the next screen; it stays null if the caller omitted the extra.
     */
    private String phone;
    @BindView(R.id.password_et)
    EditText passwordEt;
    @BindView(R.id.yincang_iv)
    ImageView yincangIv;
    @BindView(R.id.xianshi_iv)
    ImageView xianshiIv;
    @BindView(R.id.type_pwd_rl)
    RelativeLayout typePwdRl;
    @BindView(R.id.code_et)
    EditText codeEt;
    @BindView(R.id.code_btn)
    CountDownButton codeBtn;
    @BindView(R.id.type_code_rl)
    LinearLayout typeCodeRl;
    @BindView(R.id.valiate_type_tv)
    TextView valiateTypeTv;
    @BindView(R.id.next_btn)
    Button nextBtn;
    private Context context;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_login_pwd);
        showTopLeftButton("修改登录密码");
        context = this;

        phone = getIntent().getStringExtra("phone");
        phoneTv.setText(phone);
    }


    @OnClick({R.id.code_btn, R.id.next_btn, R.id.yincang_iv, R.id.xianshi_iv, R.id.valiate_type_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.code_btn:
                // isFinish blocks a second send while the countdown is still running, so taps
                // during the countdown do nothing.
                if (codeBtn.isFinish()) {
                    showLoadingDialog();
                    TreeMap<String, String> bodyMap = new TreeMap<>();
                    bodyMap.put("phone", phone);
                    // SysSetLoginPwdActivity's code path sends the same fixed comeFrom value, so
                    // the code requested here is the one it later submits as vertifyCode.
                    bodyMap.put("comeFrom","pms-cust-forgetpwd");
                    NetApi.getInstance().requestNoHeader(context, RequestUrl.API_VERTIFYCODE_SEND, Request.Method.POST, bodyMap, new BaseNetApi.OnNetCallback<String>() {
                        @Override
                        public void onSuccess(String tag, String response) {
                            hideLoadingDialog();
                            BaseModel<Boolean> baseModel = null;
                            try {
                                // A parse failure is only logged and leaves baseModel null, so the
                                // user sees no toast and the countdown does not start.
                                baseModel = GsonUtils.parseJSON(response,
                                        new TypeToken<BaseModel<Boolean>>() {
                                        }.getType());
                            } catch (JsonSyntaxException e) {
                                e.printStackTrace();
                            }
                            if (baseModel != null) {
                                if (baseModel.isSuccess()) {
                                    // The countdown starts only after the server confirms the
                                    // send, so a rejected request leaves the button ready for
                                    // another try.
                                    codeBtn.start();
                                } else {
                                    showToast(baseModel.getMessage());
                                }
                            }
                        }

                        @Override
                        public void onFail(String tag, NetError error) {
                            // A network failure only closes the loading dialog. The button stays
                            // finished, so the user may tap again.
                            hideLoadingDialog();
                        }

                    });
                }
                break;
            case R.id.next_btn:
                if (!validateSubmit()) {
                    return;
                }

                Intent intent = new Intent(this, SysSetLoginPwdActivity.class);
                String type;
                String data;//密码或者验证码
                // Panel visibility chooses the mode. If typePwdRl is visible, the type is password
                // and the data is the trimmed password; otherwise the type is code and the data is
                // the trimmed SMS code. For example, a code field holding " 4321 " forwards data
                // "4321".
                if (typePwdRl.getVisibility() == View.VISIBLE) {
                    type = "password";
                    data = passwordEt.getText().toString().trim();
                } else {
                    type = "code";
                    data = codeEt.getText().toString().trim();
                }
                intent.putExtra("phone", phone);
                intent.putExtra("type", type);
                intent.putExtra("data", data);
                // Request code 1 must match the check in onActivityResult.
                startActivityForResult(intent, 1);
                break;
            case R.id.yincang_iv:
                // Tapping yincangIv reveals the password text and swaps the two icons; the
                // xianshiIv case below restores masked input. After either tap, exactly one icon
                // is visible.
                passwordEt.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                yincangIv.setVisibility(View.GONE);
                xianshiIv.setVisibility(View.VISIBLE);
                break;
            case R.id.xianshi_iv:
                passwordEt.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                yincangIv.setVisibility(View.VISIBLE);
                xianshiIv.setVisibility(View.GONE);
                break;
            case R.id.valiate_type_tv:
                // Switches between the panels so that exactly one of typePwdRl and typeCodeRl is
                // visible, which next_btn and validateSubmit both rely on.
                if (typePwdRl.getVisibility()==View.GONE){
                    typePwdRl.setVisibility(View.VISIBLE);
                    typeCodeRl.setVisibility(View.GONE);
                }else {
                    typePwdRl.setVisibility(View.GONE);
                    typeCodeRl.setVisibility(View.VISIBLE);
                }
                break;
        }
    }

    /**
     * Checks only the field in the visible panel and requires it to be non-empty after trimming,
     * so whitespace-only input counts as empty. On failure it focuses that field, shows a toast
     * and returns false.
     */
    private boolean validateSubmit() {
        //密码验证
        if (typePwdRl.getVisibility() == View.VISIBLE) {
            String password = passwordEt.getText().toString().trim();
            if (TextUtils.isEmpty(password)) {
                passwordEt.requestFocus();
                showToast("请输入原登录密码");
                return false;
            }
        } else {//验证码验证
            String code = codeEt.getText().toString().trim();
            if (TextUtils.isEmpty(code)) {
                codeEt.requestFocus();
                showToast("请输入验证码");
                return false;
            }
        }
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // SysSetLoginPwdActivity sets RESULT_OK only after a successful change, so this closes the
        // verification screen as well. Backing out of that screen returns no OK result and leaves
        // this one open.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops a running countdown so it does not keep ticking after the screen is gone.
        if (!codeBtn.isFinish())
            codeBtn.cancel();
    }
}
