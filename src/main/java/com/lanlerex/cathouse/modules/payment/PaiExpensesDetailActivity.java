/*
 * Lists bill entries passed in as a serializable ArrayList<BillModel> under the extra "data". If
 * the list is missing or empty, it shows the empty layout, yet still attaches the adapter.
 */
package com.lanlerex.cathouse.modules.payment;

import android.content.Context;
import android.os.Bundle;
import android.widget.ListView;

import butterknife.BindView;

import com.lanlerex.cathouse.R;
import com.lanlerex.cathouse.adapter.PaiExpensesDetailAdapter;
import com.lanlerex.cathouse.base.BaseActivity;
import com.lanlerex.cathouse.model.BillModel;

import java.util.ArrayList;

public class PaiExpensesDetailActivity extends BaseActivity {

    @BindView(R.id.lv)
    ListView lv;
    private Context context;
    ArrayList<BillModel> list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pai_expenses_detail);
        context = this;
        showTopLeftButton("缴费明细");
        // The caller must supply extras; without any, getExtras() returns null and this line
        // throws.
        list = (ArrayList<BillModel>) getIntent().getExtras().getSerializable("data");
        if (list == null || list.size() == 0) {
            // The adapter below is still set, even with a null list.
            showEmptyLayout("找了半天，暂无数据");
        }
        PaiExpensesDetailAdapter adapter = new PaiExpensesDetailAdapter(this);
        adapter.setDataCache(list);
        lv.setAdapter(adapter);
    }
}
