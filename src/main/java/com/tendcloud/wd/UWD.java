package com.tendcloud.wd;

import android.app.Activity;

/**
 * The game's activity, started by UWDSplash. The game itself is not part of this project; this
 * activity hands its lifecycle to the ad wrapper.
 */
public class UWD extends Activity {

    @Override
    protected void onResume() {
        super.onResume();
        WdManager.$().onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        WdManager.$().onPause(this);
    }

    @Override
    protected void onDestroy() {
        WdManager.$().onDestroy(this);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        if (!WdManager.$().onBackPressed(this)) {
            super.onBackPressed();
        }
    }
}
