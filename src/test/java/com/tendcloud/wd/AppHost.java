/*
 * Test helpers around the real launch path and reflection. launch runs the splash, answers its
 * permission request, then builds UWD from the intent the splash started. field and setStatic
 * reach private state, and Recorder turns callbacks into strings for exact comparison.
 */
package com.tendcloud.wd;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.tendcloud.wd.grant.PermissionsManager;
import com.tendcloud.wd.listener.WDListener;
import com.tendcloud.wd.mosad.UWDSplash;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as Android does: UWDSplash asks for the permissions, gets the answer, and hands
 * over to UWD. The singletons are cleared first, since Robolectric keeps statics between tests.
 */
final class AppHost {
    static void reset() throws Exception {
        // Nulling the singletons makes the next WdManager.$() build a new wrapper and drops
        // actions queued in the old PermissionsManager.
        setStatic(WdManager.class, "sInstance");
        setStatic(PermissionsManager.class, "sInstance");
    }

    /** Launches UWDSplash and answers its permission request; returns the splash. */
    static UWDSplash launchSplash(int grantResult) {
        UWDSplash splash = Robolectric.buildActivity(UWDSplash.class).setup().get();
        // The request the splash made during setup; the helper answers it as the system would.
        ShadowActivity.PermissionsRequest request = shadowOf(splash).getLastRequestedPermission();
        int[] results = new int[request.requestedPermissions.length];
        // Every permission gets the same answer; 0 is PackageManager.PERMISSION_GRANTED, so
        // launch() grants them all.
        java.util.Arrays.fill(results, grantResult);
        splash.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        // Runs whatever the answer posted to the main looper before the started intents are read.
        idle();
        return splash;
    }

    /** The intent that started UWD from this activity, null when none did. */
    static Intent startedUwd(Activity activity) {
        // Drains the started-activity queue in order, consuming other intents on the way, and
        // returns the first one aimed at UWD.
        for (Intent i; (i = shadowOf(activity).getNextStartedActivity()) != null; ) {
            if (i.getComponent() != null && i.getComponent().getClassName().equals(UWD.class.getName())) {
                return i;
            }
        }
        return null;
    }

    /** Launches the app with every permission granted and starts the UWD that the splash asked for. */
    static ActivityController<UWD> launch() {
        // setup() runs create, start, postCreate, resume and visible, so UWD.onResume has already
        // reached the wrapper.
        return Robolectric.buildActivity(UWD.class, startedUwd(launchSplash(0))).setup();
    }

    static Bundle metaData() {
        // The mutable meta-data Robolectric keeps for this package, so a test can change entries
        // such as WD_CHANNEL before getMETA_Data reads them.
        String name = RuntimeEnvironment.getApplication().getPackageName();
        return shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(name).applicationInfo.metaData;
    }

    static void idle() {
        // Runs every task due on the main looper; in Robolectric's paused looper mode, posted work
        // does not run until this is called.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static Object field(Object owner, String name) throws Exception {
        // Walks up the class chain because fields the tests read, such as mActivity or mBMap, are
        // declared in superclasses.
        for (Class<?> c = owner.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f.get(owner);
            } catch (NoSuchFieldException ignored) {
            }
        }
        // Reached only when no class in the chain declares the name.
        throw new NoSuchFieldException(name);
    }

    private static void setStatic(Class<?> owner, String name) throws Exception {
        Field f = owner.getDeclaredField(name);
        f.setAccessible(true);
        // The field is static, so the owner argument is null.
        f.set(null, null);
    }

    /** Writes every callback down as a short line. */
    static class Recorder extends WDListener {
        final List<String> events = new ArrayList<>();

        @Override
        public void onShowMsg(boolean openAd, int param, String resultCode) {
            // For example, onShowMsg(true, 2, "1") becomes "msg true 2 1".
            events.add("msg " + openAd + " " + param + " " + resultCode);
        }

        @Override
        public void onAdReady() {
            events.add("ready");
        }

        @Override
        public void onAdShow(int param) {
            events.add("show " + param);
        }

        @Override
        public void onAdClick(boolean reward, int param) {
            events.add("click " + reward + " " + param);
        }

        @Override
        public void onAdClose() {
            events.add("close");
        }

        @Override
        public void onAdClose(int param) {
            // The param overloads record their param, so tests can tell "close" from "close 6".
            events.add("close " + param);
        }

        @Override
        public void onAdFailed(String msg) {
            events.add("failed " + msg);
        }

        @Override
        public void onAdFailed(int param, String msg) {
            events.add("failed " + param + " " + msg);
        }
    }
}
