/*
 * Confirmation screen shown after a complaint is submitted. Its two buttons are handled by
 * onViewClicked: one opens ComplaintDetailActivity for the id carried in this activity's launch
 * intent, and the other returns to MainActivity.
 */
package com.lanlerex.cathouse.modules.complaint;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanlerex.cathouse.MainActivity;
import com.lanlerex.cathouse.R;
import com.lanlerex.cathouse.base.BaseActivity;

public class AddComplaintSuccActivity extends BaseActivity {

    @BindView(R.id.detail_btn)
    Button detailBtn;
    @BindView(R.id.toMain_btn)
    Button toMainBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_complaint_succ);
        showTopLeftButton("提交结果");
    }

    @OnClick({R.id.detail_btn, R.id.toMain_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.detail_btn://查看建议和投诉
                // The new complaint's id comes from AddComplaintActivity.
                startActivity(new Intent(this, ComplaintDetailActivity.class).putExtra("id", getIntent().getStringExtra("id")));
                break;
            case R.id.toMain_btn://返回首页
                // CLEAR_TOP together with SINGLE_TOP brings an existing MainActivity forward and
                // finishes everything above it instead of stacking a new copy. finish() also
                // removes this screen.
                startActivity(new Intent(this, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
                finish();
                break;
        }
    }
}
