/*
 * Launch activity that shows a black full-screen view, initialises the ad SDK through WdManager,
 * and hands over to the UWD activity once the SDK reports back. Any onShowMsg call, success or
 * failure, moves on, so an ad error does not block startup. Permission results received here are
 * forwarded to WdManager.
 */
package com.tendcloud.wd.mosad;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.tendcloud.wd.UWD;
import com.tendcloud.wd.WdManager;
import com.tendcloud.wd.listener.WDListener;
import com.tendcloud.wd.util.WdLog;

public class UWDSplash extends Activity {

    /**
     * Nothing in this class posts to it; onDestroy still clears anything queued and nulls it.
     */
    private Handler mDelayHandler = new Handler();

    /**
     * finish() after starting UWD takes the splash off the back stack.
     */
    private void startUWD() {
        Intent intent = new Intent(this, UWD.class);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        FrameLayout frameLayout = new FrameLayout(this);
        frameLayout.setBackgroundColor(Color.BLACK);
        addContentView(frameLayout, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));

        // When started with this flag the splash closes at once, so no second SDK initialisation
        // runs.
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
        } else {
            WdManager.$().initAdSDK(this, true, new WDListener() {
                @Override
                public void onShowMsg(boolean openAd, int param, String msg) {
                    startUWD();
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mDelayHandler != null) {
            mDelayHandler.removeCallbacksAndMessages(null);
            mDelayHandler = null;
        }
    }

    /**
     * Shows a toast, opens this package's app-details settings screen and closes the splash; any
     * exception is logged rather than thrown.
     */
    private void gotoSetting() {
        try {
            Toast.makeText(this, "应用缺少运行必须的权限！请点击\"应用权限\"，打开所需要的权限。",
                    Toast.LENGTH_LONG).show();
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.parse("package:" + getPackageName()));
            startActivity(intent);
            finish();
        } catch (Exception e) {
            WdLog.loge("getPermissions", e);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        WdManager.$().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
