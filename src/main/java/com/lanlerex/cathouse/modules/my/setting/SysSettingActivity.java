/*
 * Settings screen with two actions: opening the password-change flow with the phone number it was
 * given, and signing out after confirmation. Signing out calls UserUtil.loginOut and then
 * UserUtil.isLoginOrOpen, posts a LoginOutEvent on the default EventBus for any registered
 * subscribers, and closes the screen.
 */
package com.lanlerex.cathouse.modules.my.setting;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanlerex.cathouse.R;
import com.lanlerex.cathouse.base.BaseActivity;
import com.lanlerex.cathouse.event.LoginOutEvent;
import com.lanlerex.cathouse.utils.UserUtil;

import org.greenrobot.eventbus.EventBus;

public class SysSettingActivity extends BaseActivity {


    @BindView(R.id.reset_pwd_rl)
    RelativeLayout resetPwdRl;
    @BindView(R.id.exit_rl)
    RelativeLayout exitRl;
    /**
     * Taken from the phone extra and only passed on to ChangeLoginPwdActivity, which displays it
     * and uses it for the SMS request.
     */
    private String phone;
    private Context context;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sys_setting);
        showTopLeftButton();
        context = this;

        phone = getIntent().getStringExtra("phone");
    }

    @OnClick({R.id.reset_pwd_rl, R.id.exit_rl})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.reset_pwd_rl:
                Intent intent = new Intent(this, ChangeLoginPwdActivity.class);
                intent.putExtra("phone", phone);
                // Started without asking for a result, because the change flow closes itself on
                // success and this screen is shown again.
                startActivity(intent);
                break;
            case R.id.exit_rl:
                AlertDialog alertDialog = new AlertDialog.Builder(this)
                        .setMessage("你确定退出登录？")
                        .setPositiveButton("退出登录", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Runs loginOut, then isLoginOrOpen, then posts the event, then
                                // finishes, so the event goes out before this screen closes.
                                UserUtil.loginOut(context);
                                UserUtil.isLoginOrOpen(context);
                                EventBus.getDefault().post(new LoginOutEvent());
                                finish();
                            }
                        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).create();
                alertDialog.show();
                // The button colours are set after show() because AlertDialog creates its buttons
                // when it is shown, and getButton returns null before that.
                alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.text_color));
                alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.head_title));
                break;
        }
    }
}
