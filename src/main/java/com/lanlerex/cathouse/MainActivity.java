/*
 * The screen a login opens: a row of entries for the screens that nothing else starts, above a
 * tab pager.
 */
package com.lanlerex.cathouse;

import android.os.Bundle;

import com.lanlerex.cathouse.base.BaseActivity;

public class MainActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        setModuleTitle("猫屋物业");
    }
}
