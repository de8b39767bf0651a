/*
 * Menu screen that links to four message categories. Each row's click reaches onViewClicked, which
 * opens the matching activity.
 */
package com.lanlerex.cathouse.modules.msgnotify;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.OnClick;

import com.lanlerex.cathouse.R;
import com.lanlerex.cathouse.base.BaseActivity;

public class SysMsgActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sys_msg);

        showTopLeftButton();
    }

    /**
     * These four ids must match the rows wired in SysMsgActivity_ViewBinding. A row left off this
     * list would never reach this method.
     */
    @OnClick({R.id.sys_notify_rl, R.id.order_notify_rl, R.id.good_rl, R.id.comment_rl})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.sys_notify_rl:
                startActivity(new Intent(this, MsgSysActivity.class));
                break;
            case R.id.order_notify_rl:
                startActivity(new Intent(this, OrderNotifyActivity.class));
                break;
            case R.id.good_rl:
                startActivity(new Intent(this, MsgGoodActivity.class));
                break;
            case R.id.comment_rl:
                startActivity(new Intent(this, MsgCommentActivity.class));
                break;
        }
    }
}
