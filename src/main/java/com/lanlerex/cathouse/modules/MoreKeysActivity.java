/*
 * Shows a screen with a heading taken from UserUtil.getSelectHouseOrCarDefaultName and a list view
 * driven by a MoreKeysAdapter that is handed this activity's list.
 */
package com.lanlerex.cathouse.modules;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanlerex.cathouse.R;
import com.lanlerex.cathouse.adapter.MoreKeysAdapter;
import com.lanlerex.cathouse.base.BaseActivity;
import com.lanlerex.cathouse.model.WebSiteModel;
import com.lanlerex.cathouse.utils.UserUtil;

import java.util.ArrayList;

public class MoreKeysActivity extends BaseActivity {
    ArrayList<WebSiteModel> list = new ArrayList<>();
    @BindView(R.id.pos_tv)
    TextView posTv;
    @BindView(R.id.lv)
    ListView lv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_keys);
        // Must follow setContentView, because binding looks the views up in the content just set;
        // posTv and lv are null before it.
        ButterKnife.bind(this);
        showTopLeftButton();

        posTv.setText(UserUtil.getSelectHouseOrCarDefaultName(this));
        MoreKeysAdapter moreKeysAdapter = new MoreKeysAdapter(this);
        moreKeysAdapter.setDataCache(list);
        lv.setAdapter(moreKeysAdapter);
    }

}
