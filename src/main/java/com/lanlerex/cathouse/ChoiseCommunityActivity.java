/*
 * Reads the cached profile under "user_person_info_object", copies its dept list into deptList and
 * shows one row per dept by its full name. The names list is built from deptList in the same
 * order, so a row's position indexes deptList directly and a tap maps straight back to its dept.
 * The pick is stored through UserUtil before the event is posted, so subscribers that read the
 * stored selection already see the new value.
 */
package com.lanlerex.cathouse;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import butterknife.BindView;

import com.lanlerex.cathouse.base.BaseActivity;
import com.lanlerex.cathouse.event.ChoiseDeptEvent;
import com.lanlerex.cathouse.model.CustomerDeptModel;
import com.lanlerex.cathouse.model.PersonalDataModel;
import com.lanlerex.cathouse.utils.SPUtils;
import com.lanlerex.cathouse.utils.UserUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Lists the customer's communities (depts) from the stored profile; a tap stores the pick as the
 * selected community and posts a ChoiseDeptEvent, then closes the screen.
 */
public class ChoiseCommunityActivity extends BaseActivity {

    @BindView(R.id.lv)
    ListView lv;

    List<CustomerDeptModel> deptList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choise_community);
        showTopLeftButton("选择小区");
        PersonalDataModel personalModel = SPUtils.getObject(this, "user_person_info_object", PersonalDataModel.class);
        // With no cached profile or no dept list, deptList stays empty and the list shows no rows.
        if (personalModel != null && personalModel.getCustomerDeptList() != null) {
            deptList.addAll(personalModel.getCustomerDeptList());
        }
        List<String> names = new ArrayList<>();
        for (CustomerDeptModel dept : deptList) {
            names.add(dept.getFullname());
        }
        lv.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                CustomerDeptModel dept = deptList.get(position);
                UserUtil.setSelectDeptD(ChoiseCommunityActivity.this, dept.getId(), dept.getFullname());
                EventBus.getDefault().post(new ChoiseDeptEvent(dept.getId(), dept.getFullname()));
                // Closing comes last, after the choice has been stored and announced.
                finish();
            }
        });
    }
}
