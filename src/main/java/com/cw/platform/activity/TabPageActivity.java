package com.cw.platform.activity;

import android.view.KeyEvent;

import com.cw.platform.base.BaseActivity;

/**
 * A page shown in one of the platform's tabs: the back key closes the platform the way the
 * login page does.
 */
public class TabPageActivity extends BaseActivity {

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (KeyEvent.KEYCODE_BACK == keyCode && event.getRepeatCount() == 0) {
            PlatformActivity.notifyLoginAndClose(this);
        }
        return super.onKeyDown(keyCode, event);
    }
}
