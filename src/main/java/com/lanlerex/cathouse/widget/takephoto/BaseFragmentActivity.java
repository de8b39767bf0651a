package com.lanlerex.cathouse.widget.takephoto;

import android.support.v4.app.FragmentActivity;

/**
 * Base of the picker's screen: a plain support FragmentActivity, without BaseActivity's header
 * (whose onClick is final), so the screen can take its own clicks.
 */
public class BaseFragmentActivity extends FragmentActivity {
}
