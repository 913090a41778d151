/*
 * Robolectric tests of the start-up path: launching the splash screen, `WdManager.$().init`
 * reading meta-data, and the back-button quit prompt on `UWD`. Each test starts from cleared
 * `AppHost` and `Sdk38` state. Results are checked through the singleton's flags, the started
 * activity and messages logged under the `WdSDK` tag.
 */
package com.tendcloud.wd;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;

import com.tendcloud.wd.base.Base;
import com.tendcloud.wd.mosad.UWDSplash;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    /** Named by the 38SDK_INIT meta-data in the tests. */
    public static class Sdk38 {
        /**
         * Holds the context passed to `start`, so a test can see whether `init` invoked this
         * class; null means it was not called.
         */
        static Context started;

        public static void start(Context context) {
            started = context;
        }
    }

    @Before
    public void setUp() throws Exception {
        // Clears shared host state before each test so that init flags and meta-data edits from
        // one test cannot leak into the next.
        AppHost.reset();
        Sdk38.started = null;
    }

    private static boolean logged(String message) {
        // Messages must match exactly, so a changed log text makes the caller's assertion fail
        // rather than partly match.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("WdSDK")) {
            if (item.msg.equals(message)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void launchInitialisesTheAdSdkAndStartsUwd() {
        Base wd = WdManager.$();
        assertFalse(wd.hasInit());
        assertFalse(wd.hasInitAdSDK());

        // The argument is the permission result the launch reports; the denied case below expects
        // the same start of `UWD`.
        UWDSplash splash = AppHost.launchSplash(PackageManager.PERMISSION_GRANTED);

        assertNotNull(AppHost.startedUwd(splash));
        assertTrue(splash.isFinishing());
        assertTrue(logged("SDK initialize succeed"));
        assertTrue(wd.hasInit());
        assertTrue(wd.hasInitAdSDK());
        assertEquals("1001", wd.getChannel());
    }

    @Test
    public void deniedPermissionsStillStartUwd() {
        UWDSplash splash = AppHost.launchSplash(PackageManager.PERMISSION_DENIED);

        assertNotNull(AppHost.startedUwd(splash));
        assertTrue(logged("SDK initialize succeed"));
    }

    @Test
    public void missingAppIdOnlyLogs() {
        // Without the app id, launch is expected to log a hint about the manifest and stay on the
        // splash screen, with no `UWD` started.
        AppHost.metaData().remove("MosAdsAppId");

        UWDSplash splash = AppHost.launchSplash(PackageManager.PERMISSION_GRANTED);

        assertNull(AppHost.startedUwd(splash));
        assertFalse(splash.isFinishing());
        assertTrue(logged("请检查AndroidManifest.xml文件中的MosAdsAppId标签元素"));
    }

    @Test
    public void initRunsThe38SdkMethodWhenBothMetaDataAreSet() {
        Application app = RuntimeEnvironment.getApplication();
        // The meta-data names this test class and its static `start` method, so the init call is
        // expected to hand the application to `Sdk38.start`.
        AppHost.metaData().putString("38SDK_INIT", Sdk38.class.getName());
        AppHost.metaData().putString("38SDK_METHOD", "start");

        WdManager.$().init(app, true);

        assertSame(app, Sdk38.started);
        assertTrue(WdManager.$().hasInit());
        // Calling `init` directly, without the splash launch, is expected to leave the ad SDK flag
        // false.
        assertFalse(WdManager.$().hasInitAdSDK());
        assertEquals("1001", WdManager.$().getChannel());
    }

    @Test
    public void a38SdkClassThatIsMissingIsOnlyLogged() {
        // An unknown class name must only be logged; `init` still reports itself initialised.
        AppHost.metaData().putString("38SDK_INIT", "com.example.NoSuchSdk");
        AppHost.metaData().putString("38SDK_METHOD", "start");

        WdManager.$().init(RuntimeEnvironment.getApplication(), true);

        assertTrue(logged("init()--38sdkinit error"));
        assertTrue(WdManager.$().hasInit());
    }

    @Test
    public void backOnUwdAsksBeforeQuitting() {
        ActivityController<UWD> controller = AppHost.launch();
        UWD uwd = controller.get();

        uwd.onBackPressed();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Runs pending main-looper work so the click's effects are done before the assertions.
        AppHost.idle();
        assertFalse(dialog.isShowing());
        assertFalse(uwd.isFinishing());

        uwd.onBackPressed();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppHost.idle();
        assertTrue(uwd.isFinishing());
    }
}
