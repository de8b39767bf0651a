/*
 * Edits an address. The current address from the "address" extra appears as the hint, and the ok
 * button returns any non-empty typed text as "address" with RESULT_OK before closing.
 */
package com.lanlerex.cathouse.modules.my.info;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanlerex.cathouse.R;
import com.lanlerex.cathouse.base.BaseActivity;

/**
 * @Description: 修改地址
 */

public class EditAddressActivity extends BaseActivity {

    @BindView(R.id.address_et)
    EditText addressEt;
    @BindView(R.id.ok_btn)
    Button okBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_address);
        // Binds the views here, before onCreate reads addressEt.
        ButterKnife.bind(this);
        showTopLeftButton("填写地址");

        String address = getIntent().getStringExtra("address");
        // Shown as a hint, not as text, so the field starts empty and leaving it untouched returns
        // nothing.
        addressEt.setHint(address);
    }

    @OnClick(R.id.ok_btn)
    public void onViewClicked() {
        String address = addressEt.getText().toString();
        // The text is not trimmed, so input of only spaces passes this check and is returned as it
        // is.
        if (!TextUtils.isEmpty(address)) {
            Intent intent = new Intent();
            intent.putExtra("address", address);
            setResult(RESULT_OK, intent);
        }
        // Finishes in both cases; without setResult the caller receives RESULT_CANCELED and no
        // data.
        finish();
    }
}
